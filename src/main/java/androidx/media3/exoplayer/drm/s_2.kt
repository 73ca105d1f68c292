package androidx.media3.exoplayer.drm

import android.app.Activity
import com.lordarix.duanju.pay.alipay.AlipayPayRunnable
import com.lordarix.duanju.pay.alipay.AlipayUtil

/** The app's Alipay pay task under the name its Java callers use (see AlipayPayRunnable). */
class s_2(activity: Activity, payCode: String?, payType: Int, listener: AlipayUtil.PayResultListener) :
    AlipayPayRunnable(activity, payCode, payType, listener)
