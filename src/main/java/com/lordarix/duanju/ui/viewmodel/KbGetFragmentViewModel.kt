package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.response.member.KbListBean
import kotlin.Pair
import unnamed.VipCommonUtils

/**
 * The K-coin income records (kb_record type 1), page by page: [loadRedPackage] loads the first
 * page, [loadHistory] the next. The counterpart of CollectFragmentViewModel, which lists the
 * spendings (type 2).
 */
class KbGetFragmentViewModel : BaseViewModel() {
    var historyList = MutableLiveData<List<KbListBean>>()

    /** (isSuccess, isHaveMoreData) of the first page. */
    var redPackageState = MutableLiveData<Pair<Boolean, Boolean>>()

    /** (isSuccess, isHaveMoreData) of a further page. */
    var historyLoadState = MutableLiveData<Pair<Boolean, Boolean>>()
    var emptyState = MutableLiveData(false)

    /** true while the list is loaded from its first page (the page then replaces its rows). */
    var isRefresh = false
    private val pageSize = 10
    private var page = 1

    fun loadRedPackage() {
        page = 1
        isRefresh = true
        rxHttpRequest {
            onRequest = {
                val httpResult = VipCommonUtils.fetchKbRecordList(RECORD_TYPE_GET, page, pageSize).await()
                if (httpResult.items.isNullOrEmpty()) {
                    emptyState.value = true
                } else {
                    emptyState.value = false
                    historyList.value = httpResult.items!!.toList()
                    page++
                }
                redPackageState.value = Pair(true, (httpResult.items?.size ?: 0) >= pageSize)
            }
            loadingType = 2
            onError = {
                redPackageState.value = Pair(false, false)
            }
            requestCode = "lordarix-activity/kb/v1/kb_record/list"
        }
    }

    fun loadHistory() {
        isRefresh = false
        rxHttpRequest {
            onRequest = {
                val httpResult = VipCommonUtils.fetchKbRecordList(RECORD_TYPE_GET, page, pageSize).await()
                httpResult.items?.apply {
                    if (this.isNotEmpty()) {
                        historyList.value = this.toList()
                        page++
                    }
                }
                historyLoadState.value = Pair(true, (httpResult.items?.size ?: 0) >= pageSize)
            }
            loadingType = 0
            onError = {
                historyLoadState.value = Pair(false, false)
            }
            requestCode = "lordarix-activity/kb/v1/kb_record/list"
        }
    }

    companion object {
        /** kb_record type of the income records. */
        const val RECORD_TYPE_GET = 1
    }
}
