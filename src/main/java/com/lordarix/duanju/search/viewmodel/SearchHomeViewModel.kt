/*
 * Two independent requests fill two LiveData lists. The hot words use the XML loading type and
 * their request code. The rank list uses neither, and a failure there becomes an empty list.
 * SimpleSearchHomeViewModel extends BaseViewModel directly, so it has neither list nor either
 * request.
 */
package com.lordarix.duanju.search.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.melnetia.model.HotTheaterBean
import com.lordarix.duanju.melnetia.model.TheaterHotTabConfigBeans
import com.lordarix.duanju.search.vm.HotWordBean
import com.lordarix.duanju.search.vm.SearchHotWordVM
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/** The search home page: the hot search words and the drama rank list. */
open class SearchHomeViewModel : BaseViewModel() {
    /**
     * Holds only the non-empty titles, in the order the server sent them; words with a null title
     * are dropped.
     */
    val hotWords = MutableLiveData<List<SearchHotWordVM>>()
    val rankLists = MutableLiveData<List<HotTheaterBean>>()

    fun getHotSearchKeyWords() {
        rxHttpRequest {
            onRequest = {
                val words = RxHttp.get(NetUrl.SEARCH_HOT_KEYWORD)
                    .toAwaitResponse<List<HotWordBean>>()
                    .await()
                hotWords.value = words.mapNotNull { it.title }.filter { it.isNotEmpty() }.map { SearchHotWordVM(it) }
            }
            loadingType = LoadingType.LOADING_XML
            requestCode = NetUrl.SEARCH_HOT_KEYWORD
        }
    }

    /**
     * Unlike the hot words, this request sets no loading type or request code.
     */
    fun getRankLists() {
        rxHttpRequest {
            // A missing hot_rank gives an empty list, the same as a failed request.
            onRequest = {
                val config = RxHttp.get(NetUrl.SEARCH_RANK_LIST)
                    .toAwaitResponse<TheaterHotTabConfigBeans>()
                    .await()
                rankLists.value = config.hot_rank ?: emptyList()
            }
            // Without a rank list the page still shows the words.
            onError = { rankLists.value = emptyList() }
        }
    }
}

/** The simple-mode search home page (it shows no server lists). */
class SimpleSearchHomeViewModel : BaseViewModel()
