/*
 * Loads a record list in pages of ten through VipCommonUtils.fetchKbRecordList and publishes each
 * fetched page through LiveData. shortVideoPlayRedPackage reloads from page one and sets the page
 * cursor to two, so later historyLoadMore calls continue from there. Both paths share page,
 * historyList and isShortVideoMode, and each reports success plus a has-more flag through its own
 * Pair LiveData.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.response.member.KbListBean
import kotlin.Pair
import unnamed.VipCommonUtils

class CollectFragmentViewModel : BaseViewModel() {
    /**
     * Set at the start of each request to show which loader last ran: true for the page-one
     * reload, false for load-more.
     */
    var isShortVideoMode: Boolean = false

    var historyList = MutableLiveData<List<KbListBean>>()
    var shortVideoRedPackageState =
        MutableLiveData<Pair<Boolean, Boolean>>() // isSuccess, isHaveMoreData
    /**
     * Uses the same Pair order as shortVideoRedPackageState: success first, then whether more data
     * remains.
     */
    var historyLoadState =
        MutableLiveData<Pair<Boolean, Boolean>>()
    var emptyState = MutableLiveData(false)
    private val pageSize = 10
    /**
     * Next page to request. It advances only when a page comes back non-empty, so an empty
     * response asks for the same page again next time.
     */
    private var page = 1

    fun historyLoadMore() {
        rxHttpRequest {
            onRequest {
                isShortVideoMode = false
                val httpResult =
                    VipCommonUtils.fetchKbRecordList(2, page, pageSize).await()
                httpResult.items?.apply {
                    if (this.isNotEmpty()) {
                        // Replaces rather than appends, so observers receive only the newly
                        // fetched page.
                        historyList.value = this.toList()
                        page++
                    }
                }

                // Example: 10 items gives true, while 7 items or a null list gives false.
                var isHaveMoreData = if (httpResult.items?.size ?: 0 >= pageSize) true else false
                historyLoadState.value = Pair(true, isHaveMoreData)
            }
            loadingType = 0
            onError {
                historyLoadState.value = Pair(false, false)
            }
            requestCode = "v2/like/recent_look_list"
        }
    }

    fun shortVideoPlayRedPackage() {
        rxHttpRequest {
            onRequest {
                isShortVideoMode = true
                val httpResult =
                    VipCommonUtils.fetchKbRecordList(2, 1, pageSize).await()

                if (httpResult.items.isNullOrEmpty()) {
                    emptyState.value = true
                } else {
                    emptyState.value = false
                    historyList.value = httpResult.items!!.toList()
                    page = 2
                }
                // More data is assumed only when a full page came back.
                val isHaveMoreData = if (httpResult.items?.size ?: 0 >= pageSize) true else false
                shortVideoRedPackageState.value = Pair(true, isHaveMoreData)
            }
            loadingType = 2
            onError {
                shortVideoRedPackageState.value = Pair(false, false)
            }
            requestCode = "lordarix-activity/task/list"
        }
    }

}
