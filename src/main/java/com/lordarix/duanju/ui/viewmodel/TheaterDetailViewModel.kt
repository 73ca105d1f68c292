/*
 * Loads one drama's detail page and exposes each piece through its own LiveData. loadDetail
 * fetches the drama, wraps it in container with episode labels and section tabs, and only then
 * fetches the booking state, so appointment is never set ahead of container. Every request sends
 * theaterId as theater_parent_id, so it must be set before any call. toggleAppointment reads
 * appointment to pick booking or cancelling, and it posts only appointResult, leaving appointment
 * unchanged.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.ellatia.EllatiaContainer
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.AppointmentBean
import com.lordarix.duanju.data.response.Resource
import com.lordarix.duanju.data.response.TheaterBean
import rxhttp.RxHttp
import rxhttp.toAwaitResponse
import tab.VideoTab
import unnamed.VipCommonUtils

/**
 * The drama detail page: the drama with its episodes (numbers) and episode sections, its
 * booking state, and the dramas recommended under it.
 */
class TheaterDetailViewModel : BaseViewModel() {

    /**
     * Sent as is, so the default 0 goes out if the page never sets it.
     */
    var theaterId: Int = 0

    val container = MutableLiveData<EllatiaContainer>()
    val appointment = MutableLiveData<AppointmentBean?>()
    val appointResult = MutableLiveData<Resource<Any?>>()
    val recommendData = MutableLiveData<Resource<List<TheaterBean>>>()
    val followResult = MutableLiveData<Boolean>()

    /**
     * Null until loadDetail has set container.
     */
    fun currentTheater(): TheaterBean? = container.value?.data

    fun loadDetail() {
        rxHttpRequest {
            loadingType = LoadingType.LOADING_XML
            requestCode = NetUrl.THEATER_DETAIL_V2
            // Episode labels run from "1" to "total": total 3 gives "1","2","3", and total 0 gives
            // an empty list because 1..0 is empty. If the booking request fails, container is
            // already set.
            onRequest = {
                val theater = RxHttp.get(NetUrl.THEATER_DETAIL_V2)
                    .add("theater_parent_id", theaterId)
                    .toAwaitResponse<TheaterBean>()
                    .await()
                val chapters = ArrayList<String>()
                for (num in 1..theater.total) chapters.add(num.toString())
                container.value = EllatiaContainer(
                    theater, chapters, ArrayList<VideoTab>(VipCommonUtils.buildSectionTabs(theater.total))
                )
                appointment.value = RxHttp.get(NetUrl.THEATER_APPOINTMENT)
                    .add("theater_parent_id", theaterId)
                    .toAwaitResponse<AppointmentBean>()
                    .await()
            }
        }
    }

    fun loadRecommend() {
        rxHttpRequest {
            requestCode = NetUrl.THEATER_DETAIL_RECOMMEND
            onRequest = {
                val list = RxHttp.get(NetUrl.THEATER_DETAIL_RECOMMEND)
                    .add("theater_parent_id", theaterId)
                    .toAwaitResponse<List<TheaterBean>>()
                    .await()
                recommendData.value = Resource.success(list)
            }
            // The message may be null and is passed through unchanged.
            onError = { recommendData.value = Resource.fail(it.message) }
        }
    }

    /** Books the drama's coming episodes, or cancels the booking. */
    fun toggleAppointment() {
        // Only is_appointment 1 counts as booked. A missing appointment sends type 1 (book), and a
        // booked one sends type 2 (cancel).
        val booked = appointment.value?.is_appointment == 1
        rxHttpRequest {
            loadingType = LoadingType.LOADING_DIALOG
            requestCode = NetUrl.THEATER_APPOINT
            onRequest = {
                RxHttp.postForm(NetUrl.THEATER_APPOINT)
                    .add("theater_parent_id", theaterId)
                    .add("type", if (booked) 2 else 1)
                    .toAwaitResponse<Any?>()
                    .await()
                appointResult.value = Resource.success(null)
            }
            onError = { appointResult.value = Resource.fail(it.message) }
        }
    }

    fun follow(follow: Boolean) {
        rxHttpRequest {
            requestCode = NetUrl.FOLLOW_THEATER
            // followResult takes the requested state only after the repository call returns.
            onRequest = {
                TheaterRepository.followTheater(2, theaterId, follow, true)
                followResult.value = follow
            }
        }
    }
}
