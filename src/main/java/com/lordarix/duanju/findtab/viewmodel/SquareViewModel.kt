package com.lordarix.duanju.findtab.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.findtab.view.SquareFragment
import com.lordarix.duanju.melnetia.model.SubListTheaterPageBean
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/** The square's collections (TAB_FIND_COLLECTION_LIST), paged. */
class SquareViewModel : BaseViewModel() {
    /** The page models of the last load (a refresh's first page, or a further page). */
    val pageList = MutableLiveData<List<Any>>()

    /** After a refresh: whether pulling down stays enabled. */
    val refreshDone = MutableLiveData<Boolean?>()

    /** After a load-more: whether a further page exists. */
    val canLoadMore = MutableLiveData<Boolean>()

    /** Whether the last load was a refresh (its page replaces the list). */
    var replaced = true
    private var page = 1

    fun refresh() = load(1)

    fun loadMore() = load(page + 1)

    private fun load(target: Int) {
        rxHttpRequest {
            requestCode = NetUrl.TAB_FIND_COLLECTION_LIST
            onRequest = {
                val result = RxHttp.get(NetUrl.TAB_FIND_COLLECTION_LIST)
                    .add("page", target)
                    .add("page_size", SquareFragment.PAGE_SIZE)
                    .toAwaitResponse<SubListTheaterPageBean>()
                    .await()
                val list = result.list.orEmpty()
                page = target
                replaced = target == 1
                pageList.value = list
                if (target == 1) refreshDone.value = true else canLoadMore.value = list.size >= SquareFragment.PAGE_SIZE
            }
            onError = {
                if (target == 1) refreshDone.value = null else canLoadMore.value = true
            }
        }
    }
}
