package com.lordarix.duanju.ui.viewmodel

import activity.AppHelper
import androidx.lifecycle.MutableLiveData
import com.lib.base_module.api.ResParser
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.response.RecommendVideoBigBean
import http.HttpRequest

/**
 * The find tab's hot-play page: the real-time hot list (v1/theater/real_time_hot_list) gives the
 * ranking ([RecommendVideoBigBean.list], top ten shown) and the clip feed below it
 * ([RecommendVideoBigBean.feed_list]), paged by next_id until is_end.
 */
class HotVideoListViewModel : VideoViewModel() {

    /** The latest first page (ranking and feed). */
    @JvmField
    val hotListData = MutableLiveData<RecommendVideoBigBean>()

    /** The feed rows of each further page. */
    val moreFeedData = MutableLiveData<RecommendVideoBigBean>()

    /** After a load-more: (request succeeded, more pages follow). */
    val loadMoreState = MutableLiveData<Pair<Boolean, Boolean>>()

    /** True while a clip's seek bar is dragged (its controls and info are hidden). */
    val visibleLiveData = MutableLiveData<Boolean>()

    /** A failed first page, with its message. */
    val errorState = MutableLiveData<String>()

    private var nextId = 0

    private suspend fun requestHotList(nextId: Int): RecommendVideoBigBean =
        AppHelper.toAwait(
            HttpRequest.get("v1/theater/real_time_hot_list").add("next_id", nextId, true),
            ResParser<RecommendVideoBigBean>(RecommendVideoBigBean::class.java)
        ).await() as RecommendVideoBigBean

    /** Loads the first page again. */
    fun refreshHotList() {
        rxHttpRequest {
            onRequest = {
                val bean = requestHotList(0)
                nextId = bean.next_id
                hotListData.value = bean
            }
            onError = {
                errorState.value = it.message ?: ""
            }
            loadingType = 0
            requestCode = "v1/theater/real_time_hot_list"
        }
    }

    /** Loads the feed page after the last one. */
    fun loadMoreFeed() {
        rxHttpRequest {
            onRequest = {
                val bean = requestHotList(nextId)
                nextId = bean.next_id
                moreFeedData.value = bean
                loadMoreState.value = Pair(true, !bean.is_end && !bean.feed_list.isNullOrEmpty())
            }
            onError = {
                loadMoreState.value = Pair(false, false)
            }
            loadingType = 0
            requestCode = "v1/theater/real_time_hot_list"
        }
    }
}
