package ext

import com.lib.base_module.api.NetUrl
import qb.g_2
import rxhttp.wrapper.coroutines.Await
import welfaremodel.WelfareSignState

/** Requests in object form. */
object RequestExt {
    /** Today's sign-in state of the user. */
    @JvmStatic
    fun requestWelfareSignState(): Await<WelfareSignState> =
        g_2.get(NetUrl.WIDGET_TODAY_SIGN_IN_INFO).toAwaitRes<WelfareSignState>()
}
