package api

import com.lib.base_module.api.NetUrl
import com.lib.common.ext.showToast
import qb.g_2
import rxhttp.wrapper.coroutines.Await

/** Claims the coins of the add-widget task; the reward's message is shown as a toast. */
fun requestWidgetCoinTask(): Await<String?> = object : Await<String?> {
    override suspend fun await(): String? {
        val message = g_2.postForm(NetUrl.WIDGET_COIN_TASK).toAwaitRes<String?>().await()
        message?.showToast()
        return message
    }
}
