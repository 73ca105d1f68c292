/*
 * Receives a payment auth result and posts a g_2 built from the result status, listener, the
 * constant 4 and the result map onto the given Handler, so it runs on that handler's thread.
 */
package app.pay

import android.os.Handler
import androidx.media3.common.util.g_2
import com.lordarix.duanju.pay.alipay.AlipayUtil
import payment.AlipayPayListener

class AlipayResultListener(
    private val handler: Handler,
    private val listener: AlipayPayListener,
) : AlipayUtil.AuthResultCallback{
    override fun onAuthResult(result: MutableMap<String, String>?) {
        // The !! throws NullPointerException on a null map; a missing resultStatus key only yields
        // a null status.
        val status = result!!["resultStatus"]
        handler.post(g_2(status, listener, 4, result))
    }

}
