/*
 * Runs Alipay app authorization and turns the reply into an auth_code string. alipayAuth fetches
 * an auth parameter from the server on the IO dispatcher and passes it to the Alipay SDK's
 * AuthTask. The auth_code it returns is empty on any failure. The nested interfaces describe
 * callbacks for pay results and auth progress.
 */
package com.lordarix.duanju.pay.alipay

import android.app.Activity
import com.alipay.sdk.app.AuthTask
import com.lib.base_module.api.ResParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import qb.g_2
import java.lang.reflect.ParameterizedType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

object AlipayUtil {

    /** Told the result map of an Alipay payment (resultStatus, memo, result). */
    interface PayResultListener {
        fun onPayResult(result: Map<String, String>)
    }

    interface AuthResultCallback {
        fun onAuthResult(result: Map<String, String>)
    }

    interface AuthStatusListener {
        /**
         * 开始
         */
        fun onAuthStart()

        /**
         * 结束
         */
        fun onAuthEnd()

        /**
         * 授权失败
         */
        fun onAuthError(code: String, msg: String)

        /**
         * 取消授权
         */
        fun onAuthCancel()
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun alipayAuth(activity: Activity): String = withContext(Dispatchers.IO) {
        val stub = g_2.a_2.b("v1/cash/alipay/app/authparam")
        stub.h()
        val type = typeOf<AlipayAuthInfo>().javaType
        // Unwrap the response wrapper type so the parser reads the inner payload
        val actualType = (if (type is ParameterizedType && type.rawType == pb.d::class.java) {
            type.actualTypeArguments[0]
        } else null) ?: type
        val parser = ResParser<AlipayAuthInfo>(actualType)
        val authParamCall = a6.a_2.J0(stub, if (actualType != type) rb.a_2(parser) else parser)
        // Any exception from the call or the cast yields null, so the function returns an empty
        // string rather than throwing.
        val res: AlipayAuthInfo? = runCatching { authParamCall.await() as AlipayAuthInfo }.getOrNull()
        if (res != null) {
            val authInfo = res.param
            val authResult = AuthTask(activity).authV2(authInfo, true)
            val resultStatus = authResult["resultStatus"]
            val result = authResult["result"] ?: ""
            if (result.isNotEmpty()) {
                // Only resultStatus 9000 counts as success; the result is then read as key=value
                // pairs joined by &, e.g. "result_code=200&auth_code=abc" gives result_code 200
                // and auth_code abc.
                if (resultStatus == "9000") {
                    val resultMap = HashMap<String, String>()
                    result.split("&").forEach {
                        val split = it.split("=")
                        resultMap[split[0]] = split[1]
                    }
                    if (resultMap["result_code"] == "200") {
                        return@withContext resultMap["auth_code"] ?: ""
                    }
                }
            }
            ""
        } else ""
    }
}
