package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequest
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/** One row of a record list (K-coin recharges, earned coins, coin spending, auto-buys, messages). */
data class RecordItem(
    val id: Int = 0,
    val title: String? = null,
    val desc: String? = null,
    val amount: String? = null,
    val create_time: String? = null,
)

/** One page of records; has_more tells whether a next page exists. */
data class RecordPage(
    val list: List<RecordItem>? = null,
    val has_more: Boolean = false,
)

/**
 * A paged record list read from [url]: refresh() loads page 1, loadMore() the next page.
 * records gets each loaded page (the first one replaces the list, later ones are appended by the
 * page), pageState gets (success, hasMore) after each load and empty gets true when page 1 is
 * empty.
 */
abstract class RecordListViewModel(private val url: String) : BaseViewModel() {
    val records = MutableLiveData<List<RecordItem>>()
    val pageState = MutableLiveData<Pair<Boolean, Boolean>>()
    val empty = MutableLiveData<Boolean>()
    var page = 1
        private set

    fun refresh() = load(1)

    fun loadMore() = load(page + 1)

    private fun load(target: Int) {
        rxHttpRequest {
            loadingType = if (target == 1) LoadingType.LOADING_XML else LoadingType.LOADING_NULL
            requestCode = url
            onRequest = {
                val result = fetch(target)
                page = target
                val list = result.list.orEmpty()
                if (target == 1 && list.isEmpty()) empty.value = true
                records.value = list
                pageState.value = true to result.has_more
            }
            onError = {
                pageState.value = false to false
            }
        }
    }

    /** One page of the records; a list whose app calls its own fetcher reads it through that. */
    protected open suspend fun fetch(page: Int): RecordPage =
        RxHttp.get(url).add("page", page).add("page_size", PAGE_SIZE).toAwaitResponse<RecordPage>().await()

    companion object {
        const val PAGE_SIZE = 20
    }
}
