package com.lordarix.duanju.melnetia.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.response.TheaterBean
import com.lordarix.duanju.melnetia.model.AllRankListPageVM
import com.lordarix.duanju.melnetia.model.AllRankListTabVM
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/** The all-rank page: its tabs (ALL_RANK_LIST_TABS) and the list of each tab (ALL_RANK_SUB_LIST). */
class AllRankListViewModel : BaseViewModel() {

    /** State shared with the page fragments' layouts. */
    val shareViewModel = AllRankListPageVM()

    val tabs = MutableLiveData<List<AllRankListTabVM>>()

    fun setCollapsed(collapsed: Boolean) {
        shareViewModel.appBarCollapsed.value = collapsed
    }

    fun loadTabs() {
        rxHttpRequest {
            requestCode = NetUrl.ALL_RANK_LIST_TABS
            onRequest = {
                tabs.value = RxHttp.get(NetUrl.ALL_RANK_LIST_TABS)
                    .toAwaitResponse<List<AllRankListTabVM>>().await()
            }
        }
    }

    /** Loads the rank list of one tab into [result]. */
    fun loadRankList(tabId: Int, result: MutableLiveData<List<TheaterBean>>) {
        rxHttpRequest {
            requestCode = NetUrl.ALL_RANK_SUB_LIST
            onRequest = {
                result.value = RxHttp.get(NetUrl.ALL_RANK_SUB_LIST).add("id", tabId)
                    .toAwaitResponse<List<TheaterBean>>().await()
            }
        }
    }
}
