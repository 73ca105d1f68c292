package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.response.SimpleTheaterListBean
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * Basic mode home (no personalisation, no consent needed): one list of dramas from
 * THEATER_SIMPLE_LIST, keyed by the device uuid.
 */
class SimpleViewModel : BaseViewModel() {

    /** The list of the first load, of each pull-to-refresh and of each return to the page. */
    val activityUpdateLiveData = MutableLiveData<SimpleTheaterListBean>()

    /** A list appended to the one shown. */
    val dataLiveData = MutableLiveData<SimpleTheaterListBean>()

    /** Whether the last load succeeded (false ends the refresh animation at once). */
    val theaterLiveData = MutableLiveData<Boolean>()

    /** Whether more can be loaded after the last load. */
    val bannerLiveData = MutableLiveData<Boolean>()

    var hasLoaded = false
    private var uuid: String = ""

    /** Shows the page's loading state until the first list arrives. */
    fun initLoad() {
        loadStatus.value = v4.LoadStatus(NetUrl.THEATER_SIMPLE_LIST, v4.LoadStatus.STATE_LOADING)
    }

    fun loadHome(uuid: String) {
        this.uuid = uuid
        rxHttpRequest {
            loadingType = LoadingType.LOADING_XML
            requestCode = NetUrl.THEATER_SIMPLE_LIST
            onRequest = {
                val bean = fetch()
                activityUpdateLiveData.value = bean
                theaterLiveData.value = true
                bannerLiveData.value = false
            }
            onError = {
                theaterLiveData.value = false
            }
        }
    }

    /** Pull-to-refresh: loads the list again for the uuid of the last load. */
    fun loadData() = loadHome(uuid)

    /** Reloads the list after the first load, without showing a loading state. */
    fun refreshData() {
        if (!hasLoaded || uuid.isEmpty()) return
        rxHttpRequest {
            requestCode = NetUrl.THEATER_SIMPLE_LIST
            onRequest = {
                activityUpdateLiveData.value = fetch()
            }
            onError = { }
        }
    }

    private suspend fun fetch(): SimpleTheaterListBean =
        RxHttp.get(NetUrl.THEATER_SIMPLE_LIST)
            .add("uuid", uuid)
            .toAwaitResponse<SimpleTheaterListBean>()
            .await()
}
