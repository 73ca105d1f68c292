/*
 * Configures a request DSL that saves a theater unlock record. When invoked, it sets onRequest to
 * POST the parent id, theater id and unlock_type 4 to the theater_record/save endpoint. The reply
 * is parsed as TheaterAdUnlockBean and stored in iAwaitLiveData. It also sets the loading type,
 * loading message and request code that the DSL's request handling reads.
 */
package com.lordarix.duanju.ui.viewmodel

import com.lib.base_module.api.ResParser
import com.lib.base_module.net.HttpRequestCallBackDsl
import com.lordarix.duanju.data.response.TheaterAdUnlockBean
import activity.AppHelper
import http.HttpRequest

class TheaterAdSaveCallback(
    private var mTheaterQwId: Int,
    private var theaterId: Int
) : (HttpRequestCallBackDsl<TheaterAdUnlockBean>) -> Unit {
    override fun invoke(dsl: HttpRequestCallBackDsl<TheaterAdUnlockBean>) {
        dsl.apply {
            onRequest = {
                iAwaitLiveData?.let {
                    val await = AppHelper.await<TheaterAdUnlockBean>(
                        HttpRequest.post("lordarix-activity/theater/v1/theater_record/save")
                            .add(
                                "theater_parent_id",
                                mTheaterQwId,
                                true
                            )
                            .add(
                                "theater_id",
                                theaterId,
                                true
                            )
                            .add(
                                "unlock_type",
                                4,
                                true
                            ),
                        ResParser<TheaterAdUnlockBean>(TheaterAdUnlockBean::class.java)
                    )
                    it.value = await.await()
                }
            }
            loadingType = 2
            loadingMessage = "请稍后....."
            requestCode = "v1/theater/save"
        }
    }
}
