package alipay

import android.os.Handler
import com.lordarix.duanju.pay.alipay.AlipayUtil

/** Passes an Alipay result, which arrives on the pay thread, on to [listener] on [handler]'s thread. */
class MainThreadPayCallback(
    private val handler: Handler,
    private val listener: AlipayUtil.PayResultListener,
) : AlipayUtil.PayResultListener {
    override fun onPayResult(result: Map<String, String>) {
        handler.post { listener.onPayResult(result) }
    }
}
