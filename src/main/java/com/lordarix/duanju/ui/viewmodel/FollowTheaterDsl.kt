/*
 * Sets up a follow or unfollow request whose onRequest calls the repository with a fixed first
 * argument of 2, stores the returned string in the DSL's awaiting live data, and then posts a
 * CollectChangedEvent with the theater id, refresh flag and source. On error, the string "error"
 * goes to the optional result live data.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.net.HttpRequestCallBackDsl
import com.lordarix.duanju.data.repository.TheaterRepository
import event.CollectChangedEvent
import org.greenrobot.eventbus.EventBus

fun followTheaterDsl(
    httpRequestCallBackDsl: HttpRequestCallBackDsl<String?>,
    theaterId: Int,
    isFollow: Boolean, from: Int, shouldUpdateFavoriteTime: Boolean,
    result: MutableLiveData<String?>?
) {
    httpRequestCallBackDsl.onRequest = {
        httpRequestCallBackDsl.iAwaitLiveData?.value =
            TheaterRepository.followTheater(2, theaterId, isFollow, shouldUpdateFavoriteTime)
        // Notify listeners that the followed state changed
        CollectChangedEvent(theaterId = theaterId, shouldRefreshFavoriteTime = shouldUpdateFavoriteTime).also { event ->
            event.from = from
            // If the repository call throws, this line is never reached and no event is posted.
            EventBus.getDefault().post(event)
        }
    }
    httpRequestCallBackDsl.loadingMessage = "."
    httpRequestCallBackDsl.requestCode = "v1/theater/doing_look_v2"

    // With a null result the error value is dropped, though the lambda still returns "error".
    httpRequestCallBackDsl.onError = { "error".also { result?.value = it } }

}
