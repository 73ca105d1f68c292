package l7

import com.lib.base_module.api.AppHosts
import com.lib.base_module.api.ResParser
import activity.AppHelper
import qb.g_2

/**
 * Reports a vendor push token to the push server ("/push/v2/token"), together with the platform
 * code and whether notifications are on.
 */
class PushModel {
    suspend fun reportToken(pushSwitch: Boolean, token: String?, platformType: Int): Any? {
        val request = g_2.a_2.d("/push/v2/token")
        request.g(AppHosts.PUSH_URL)
        request.add("token", token ?: "", true)
        request.add("platform", platformType, true)
        request.add("push_switch", if (pushSwitch) 1 else 0, true)
        return AppHelper.toAwait(request, ResParser<Any>(Any::class.java)).await()
    }
}
