/*
 * Carries the server-supplied auth string that AlipayUtil passes to AuthTask.authV2.
 */
package com.lordarix.duanju.pay.alipay

import androidx.annotation.Keep

@Keep
data class AlipayAuthInfo(
    val param: String
)
