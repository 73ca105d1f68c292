/*
 * Loads the user's collected books 18 per page and deletes a chosen set of them. collectRefresh
 * restarts at page 1 and then sets page to 2. collectLoadMore asks for the current page and
 * advances it only when rows come back. Both go through loadPage, which maps each row to a
 * CollectBookItem. The refreshing flag records which of the two produced the latest bookList
 * value.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.response.BookCollectListBean
import entity.CollectBookItem
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * 收藏的书籍（MINE_BOOK_COLLECT_LIST），分页加载；删除走 DELETE_BOOK_COLLECT。
 */
class MineCollectBookViewModel : BaseViewModel() {

    /** Set true by collectRefresh and false by collectLoadMore, before each request. */
    @JvmField
    var refreshing = false

    /** Each loaded page of books. */
    val bookList = MutableLiveData<List<CollectBookItem>>()

    /**
     * The second value is true when the page came back full: 18 rows give true and 17 give false,
     * so a last page of exactly 18 rows lets one more load run, and that load then reports false.
     */
    val refreshState = MutableLiveData<Pair<Boolean, Boolean>>()//first: 刷新是否成功 second:是否有下一页
    val loadMoreState = MutableLiveData<Pair<Boolean, Boolean>>()//first: 加载是否成功 second:是否有下一页

    val emptyState = MutableLiveData<Boolean>(false)

    /** The edit (select and delete) mode of the page. */
    val editMode = MutableLiveData<Boolean>(false)

    val deleteResult = MutableLiveData<Any?>()

    private val pageSize = 18

    /** Next page for load-more. */
    private var page = 1

    fun collectRefresh() {
        rxHttpRequest {
            requestCode = NetUrl.MINE_BOOK_COLLECT_LIST
            loadingType = 2
            // refreshing is set inside onRequest, so it changes only when the request block runs,
            // just before bookList is posted.
            onRequest = {
                refreshing = true
                val list = loadPage(1)
                page = 2
                emptyState.value = list.isEmpty()
                bookList.value = list
                refreshState.value = Pair(true, list.size >= pageSize)
            }
            onError = {
                refreshState.value = Pair(false, false)
            }
        }
    }

    fun collectLoadMore() {
        rxHttpRequest {
            requestCode = NetUrl.MINE_BOOK_COLLECT_LIST
            loadingType = 0
            onRequest = {
                refreshing = false
                val list = loadPage(page)
                if (list.isNotEmpty()) {
                    bookList.value = list
                    // An empty page leaves both bookList and page unchanged, so the next load-more
                    // asks for the same page number again.
                    page++
                }
                loadMoreState.value = Pair(true, list.size >= pageSize)
            }
            onError = {
                loadMoreState.value = Pair(false, false)
            }
        }
    }

    private suspend fun loadPage(pageNum: Int): List<CollectBookItem> {
        val result = RxHttp.get(NetUrl.MINE_BOOK_COLLECT_LIST)
            .add("page_num", pageNum)
            .add("page_size", pageSize)
            .toAwaitResponse<BookCollectListBean>()
            .await()
        // A null list becomes an empty one, so both loaders get a list and never null.
        return result.list.orEmpty().map { CollectBookItem(it.id, it.title, it.cover) }
    }

    /** Removes the books [ids] from the shelf; deleteResult tells when it is done. */
    fun deleteBooks(ids: List<String>) {
        rxHttpRequest {
            requestCode = NetUrl.DELETE_BOOK_COLLECT
            // The ids go as one comma-joined field, so ["3","7"] becomes "3,7". deleteResult gets
            // the server's answer, and because no onError is set, a failure posts nothing here.
            onRequest = {
                deleteResult.value = RxHttp.postForm(NetUrl.DELETE_BOOK_COLLECT)
                    .add("ids", ids.joinToString(","))
                    .toAwaitResponse<Any?>()
                    .await()
            }
        }
    }
}
