/*
 * Every page load goes through load(target), which counts a page as loaded only after the server
 * answers. The first page clears the kept items and then awaits the read-mark post inside the same
 * request. A failure at either step ends in onError and leaves messages unchanged.
 */
package com.lordarix.duanju.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.ui.viewmodel.RecordItem
import com.lordarix.duanju.ui.viewmodel.RecordPage
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * The message centre: loadMessages() reads the first page and marks the messages read;
 * loadMore() appends the next page. canLoadMore tells the page whether a next page exists.
 */
class MessageCenterViewModel : BaseViewModel() {
    val messages = MutableLiveData<List<RecordItem>>()
    val canLoadMore = MutableLiveData<Boolean>()
    /**
     * The last page loaded, so loadMore asks for this value plus one.
     */
    private var page = 1
    /**
     * Holds every item so far; observers receive a copy each time, never this list itself.
     */
    private val loaded = ArrayList<RecordItem>()

    fun loadMessages() = load(1)

    fun loadMore() = load(page + 1)

    private fun load(target: Int) {
        rxHttpRequest {
            requestCode = NetUrl.MESSAGE_CENTER_LIST
            onRequest = {
                val result = RxHttp.get(NetUrl.MESSAGE_CENTER_LIST)
                    .j()
                    .add("page", target)
                    .toAwaitResponse<RecordPage>()
                    .await()
                page = target
                if (target == 1) {
                    loaded.clear()
                    RxHttp.postForm(NetUrl.MESSAGE_CENTER_UPDATE_READ).j().toAwaitResponse<Any?>().await()
                }
                loaded.addAll(result.list.orEmpty())
                messages.value = ArrayList(loaded)
                canLoadMore.value = result.has_more
            }
            // A failure stops further loading but keeps the list already shown.
            onError = { canLoadMore.value = false }
        }
    }
}
