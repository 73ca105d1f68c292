package com.lordarix.duanju.app.presenter

import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.http.autoCatchMainScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * Fetches the experiment groups of this user (AB_TEST_CONFIG_2) into [ABTestPresenter]. Only one
 * request runs at a time; [request] is skipped within 60 s of the last answer, [updateAbTest]
 * always asks (after login the groups may change).
 */
object NewABTestRequester {
    private var loading = false
    private var lastSuccessTime = 0L

    fun request() {
        if (System.currentTimeMillis() - lastSuccessTime <= 60 * 1000) return
        updateAbTest()
    }

    fun updateAbTest() {
        if (loading) return
        loading = true
        autoCatchMainScope.launch {
            try {
                val groups = RxHttp.postForm(NetUrl.AB_TEST_CONFIG_2)
                    .add("ab_id", ABTestPresenter.currentAbId())
                    .toAwaitResponse<Map<String, String>?>().await()
                if (groups != null) {
                    ABTestPresenter.updateGroups(groups)
                    lastSuccessTime = System.currentTimeMillis()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                loading = false
            }
        }
    }
}
