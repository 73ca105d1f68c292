package com.lordarix.duanju.app.presenter

import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.AdConfigBigBean
import com.lordarix.duanju.http.autoCatchMainScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * Loads the ad configuration (AD_CONFIG) and stores it where ConfigPresenter.adConfig reads it
 * ("ad_config" in the config store). A failed request keeps the stored config.
 */
object ADConfigPresent {
    /** Fire-and-forget reload, e.g. on every resume of the main page. */
    fun load() {
        autoCatchMainScope.launch { requestAdConfig() }
    }

    suspend fun requestAdConfig() {
        try {
            val config = RxHttp.get(NetUrl.AD_CONFIG).toAwaitResponse<AdConfigBigBean?>().await()
            if (config != null) {
                ConfigPresenter.kv.encode("ad_config", config)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
