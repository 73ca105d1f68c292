/*
 * Turns the server's paged favorites list into typed row objects and publishes them through
 * LiveData for a favorites screen. collectRefresh fetches page 1, maps each entry with
 * toCollectItem and drops recommended entries when ConfigPresenter disables personalized content.
 * It replaces allItems and sets page, so it must run before collectLoadMore. collectLoadMore
 * fetches the current page and appends it to allItems. deletePreCollect posts a deletion and
 * stores the parsed reply in deleteResult. The two post methods build event payloads and send them
 * through logSender.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lib.base_module.api.ResParser
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.CollectTheaterBean
import com.lordarix.duanju.data.response.TheaterCollectFragmentBean
import com.lordarix.duanju.log.impl.DefaultLogSender
import common.AppContext
import java.lang.reflect.ParameterizedType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.CollectEmptyItem
import model.CollectFooterItem
import model.CollectGroupItem
import model.CollectTheaterItem
import model.PendingHeaderItem
import qb.g_2
import rxhttp.async
import unnamed.JsonUtils

/**
 * Holds the list state shared between refresh and load-more; the screen only reads the LiveData
 * fields.
 */
class CollectTheaterFragmentViewModel : BaseViewModel() {

    // 当前分页加载的数据列表
    var items: MutableList<Any>? = ArrayList()
    // 附加在收藏列表后面展示的数据列表
    var pendingItems: MutableList<Any>? = ArrayList()
    // 所有已展示的数据列表
    var allItems: MutableList<Any>? = ArrayList()

    /**
     * Receives whatever the delete call's parser produced, typed only as Any.
     */
    var deleteResult = MutableLiveData<Any>()
    /**
     * Gets the allItems list object itself, which later load-more calls grow in place before
     * posting it again.
     */
    var listLiveData = MutableLiveData<List<Any>?>()
    var emptyLiveData = MutableLiveData<Boolean>()
    /**
     * The first value is whether the request succeeded and the second is whether more pages exist;
     * an error posts (false, false).
     */
    var refreshState = MutableLiveData<Pair<Boolean, Boolean>>()
    var loadMoreState = MutableLiveData<Pair<Boolean, Boolean>>()

    // 上报接口发送器
    val logSender = DefaultLogSender()

    /**
     * hasMore compares the count the server returned, before any filtering, with this size, so a
     * page of 18 with 2 recommendations removed (16 left) does not count as the last page.
     */
    val pageSize = 18
    /**
     * Next page number collectLoadMore requests; collectRefresh resets it to 1 or 2.
     */
    var page = 1

    fun collectRefresh() {
        rxHttpRequest {
            // The same Deferred is awaited several times; each await returns the one completed
            // result without a new request. In hasMore, a null list counts as size 0.
            onRequest = {
                val collectDeferred = TheaterRepository.getCollectList(1, pageSize).async(this)

                // 根据配置，过滤或保留推荐内容
                if (!ConfigPresenter.isPersonalizeContentEnabled) {
                    // 过滤掉推荐内容
                    items = collectDeferred.await().list?.filter { it.is_recommend == 0 }
                        ?.map { item -> toCollectItem(item) }?.toMutableList()
                } else {
                    // 显示全部内容
                    items = collectDeferred.await().list?.map { item -> toCollectItem(item) }?.toMutableList()
                }

                // 判断是否还有更多数据
                val hasMore = collectDeferred.await().list?.size ?: 0 >= pageSize

                allItems = ArrayList()
                if (items.isNullOrEmpty()) {
                    // 没有收藏数据，显示空状态
                    emptyLiveData.value = true
                    // With nothing to show, load-more would ask for the first page again.
                    page = 1
                    // items becomes a single empty-state placeholder, and allItems points at that
                    // same list.
                    items = ArrayList()
                    items?.add(0, CollectEmptyItem())
                    allItems = items

                    pendingItems = ArrayList()
                    pendingItems?.let {
                        if (it.isNotEmpty()) {
                            it.add(0, PendingHeaderItem())
                            allItems?.addAll(it)
                        }
                    }
                } else {
                    // 有数据，判断是否全部为推荐内容
                    val recommendCount = items?.filter { it is CollectTheaterItem && it.isRecommend }?.size ?: 0
                    // Shows the empty state when every row is a recommended theater, e.g. 5 rows
                    // with 5 recommended gives 0 <= 0; group rows count as non-recommended, and
                    // the footer is not added yet.
                    emptyLiveData.value = (items?.size ?: 0) - recommendCount <= 0

                    // Page 1 is loaded, so the next load-more asks for page 2.
                    page = 2

                    // 如果没有更多数据，添加底部提示
                    if (!hasMore) {
                        val noMoreItem = CollectFooterItem("收藏更多喜爱的短剧")
                        allItems?.removeAll { it is CollectFooterItem }
                        // The footer goes after the last row of this page and so ends up last in
                        // allItems.
                        items?.add(noMoreItem)
                    }

                    // collectLoadMore reassigns items before appending, so later pages are added
                    // to this list object.
                    allItems = items

                    // 非推荐的短剧与收藏分组少于9项时，重新初始化附加列表
                    val totalCount = items?.filter { it is CollectTheaterItem && !it.isRecommend || it is CollectGroupItem }?.size ?: 0

                    // Counts only non-recommended theaters and groups, e.g. 6 theaters of which 2
                    // are recommended, plus 1 group, gives 5, which is below 9.
                    if (totalCount < 9) {
                        pendingItems = ArrayList()
                        pendingItems?.let {
                            if (it.isNotEmpty()) {
                                it.add(0, PendingHeaderItem())
                                allItems?.addAll(it)
                            }
                        }
                    }
                }

                listLiveData.value = allItems
                refreshState.value = Pair(true, hasMore)
            }
            // Read from the lists when this assignment runs, not after the new page has arrived.
            loadingType = if (items.isNullOrEmpty() && pendingItems.isNullOrEmpty()) 2 else 0
            // On failure, listLiveData keeps its previous value.
            onError = {
                refreshState.value = Pair(false, false)
            }
            // Both list loads use this code; the delete call uses its own path.
            requestCode = "v2/theater/collect/record_pre"
        }
    }

    /**
     * Uses the same filtering rule as collectRefresh, written with the branches swapped.
     */
    fun collectLoadMore() {
        rxHttpRequest {
            onRequest = {
                val collectData = TheaterRepository.getCollectList(page, pageSize).await()

                // 根据配置，过滤或保留推荐内容
                if (ConfigPresenter.isPersonalizeContentEnabled) {
                    items = collectData.list?.map { item -> toCollectItem(item) }?.toMutableList()
                } else {
                    // An entry whose is_recommend is neither 0 nor 1 is dropped here, although
                    // toCollectItem would not flag it as recommended.
                    items = collectData.list?.filter { it.is_recommend == 0 }
                        ?.map { item -> toCollectItem(item) }?.toMutableList()
                }

                val hasMore = collectData.list?.size ?: 0 >= pageSize
                if (!collectData.list.isNullOrEmpty()) {
                    // The page only advances when the server returned entries for this page, so an
                    // empty page is requested again on the next load.
                    page++
                }

                if (!hasMore) {
                    // 移除原有底部提示，添加新的提示
                    val noMoreItem = CollectFooterItem("收藏更多喜爱的短剧")
                    // Removes the footer from earlier pages, so only the newest one stays at the
                    // end.
                    allItems?.removeAll { it is CollectFooterItem }
                    items?.add(noMoreItem)
                }

                if (!items.isNullOrEmpty()) {
                    // The cast is needed because a mutable nullable property cannot be smart-cast
                    // after the null check.
                    allItems?.addAll(items as Collection<Any>)
                }
                listLiveData.value = allItems
                loadMoreState.value = Pair(true, hasMore)
            }
            loadingType = 0
            // page is untouched on error, so the next load-more retries the same page.
            onError = {
                loadMoreState.value = Pair(false, false)
            }
            requestCode = "v2/theater/collect/record_pre"
        }
    }

    /**
     * typeOf(...).javaType is experimental stdlib API and requires this opt-in.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun deletePreCollect(id: Int) {
        rxHttpRequest {
            // actualType differs from type only when the pb.d wrapper was unwrapped, and only then
            // is the parser passed through rb.a_2.
            onRequest = {
                val request = g_2.a_2
                    .b("/v1/theater/collect/delete_pre")
                    .add("id", id, true)
                // 响应类型外层为 pb.d 时，按其泛型参数解析
                val type = typeOf<TheaterCollectFragmentBean>().javaType
                val actualType = (type as? ParameterizedType)
                    ?.takeIf { it.rawType == pb.d::class.java }
                    ?.actualTypeArguments?.get(0) ?: type
                val parser = ResParser<Any>(actualType)
                deleteResult.value = a6.a_2.J0(request, if (actualType != type) rb.a_2(parser) else parser).await()
            }
            loadingType = 2
            requestCode = "/v1/theater/collect/delete_pre"
        }
    }

    /**
     * 页面刷新上报
     */
    fun postPageRefresh(pageName: String, tabName: String) {
        // Runs on the IO dispatcher, so payload building and sending stay off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // The extra fields are serialized separately and nested as a JSON string under
            // ext_body.
            val extMap = hashMapOf(
                "subfeld_name" to "favorite_my_favorite",
                "category_name" to ConfigPresenter.categoryName
            )

            // buildContent merges these fields with app context data; the result is converted to
            // JSON with Gson before it is handed to logSender.
            val logData = EventReporter.buildContent(
                AppContext.getApp(),
                mapOf(
                    "event_id" to "32",
                    "event_name" to "page_refresh",
                    "rank" to "",
                    "entrance" to "",
                    "entrance" to "",
                    "source" to "pull_down",
                    "tab_name" to tabName,
                    "ext_body" to JsonUtils.toJson(extMap)
                )
            )
            logSender.isEnabled(Gson().toJson(logData))
        }
    }

    /**
     * 点击封面上报
     */
    fun postClickCover(
        entrance: String,
        vid: String,
        vidIsPay: String,
        rank: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The caller's strings are sent unchanged under event id 5.
            val logData = EventReporter.buildContent(
                AppContext.getApp(),
                mapOf(
                    "event_id" to "5",
                    "event_name" to "click_cover",
                    "entrance" to entrance,
                    "vid" to vid,
                    "vid_is_pay" to vidIsPay,
                    "rank" to rank
                )
            )
            logSender.isEnabled(Gson().toJson(logData))
        }
    }

    /**
     * Entries with type 2 become group rows and all other entries become theater rows.
     */
    private fun toCollectItem(item: CollectTheaterBean): Any {
        // For example, current_num 30 with is_over 2 gives "30 集全", and any other is_over gives
        // "更新至 30 集". Only theater rows use this text.
        val bottomTitle = if (item.is_over == 2) {
            "${item.current_num} 集全"
        } else {
            "更新至 ${item.current_num} 集"
        }
        // A num of 12 gives "观看至第 12 集"; a num of zero or below gives "未观看".
        val historyTitle = if (item.num > 0) "观看至第 ${item.num} 集" else "未观看"
        return if (item.type == 2) {
            CollectGroupItem(
                item.theater_parent_set_id,
                item.image,
                item.title,
                "共 ${item.theater_parent_num} 部",
                R.mipmap.ic_collect_group_tip
            )
        } else {
            // Recommended entries get a bundled hot-label resource; the others use the first tag's
            // picture, or null when there are no tags.
            val hotTagRes = if (item.is_recommend == 1) {
                R.mipmap.ic_label_hot_video
            } else {
                item.tags?.firstOrNull()?.picture
            }
            // isRecommend is true only when is_recommend is 1, and collectRefresh uses this flag
            // for its empty and threshold counts.
            CollectTheaterItem(
                item.theater_parent_id,
                item.image,
                item.title,
                bottomTitle,
                hotTagRes,
                item.is_recommend == 1,
                historyTitle
            )
        }
    }
}
