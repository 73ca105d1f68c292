package com.lordarix.duanju.data.response

/** Result of reporting the device IMEI for install attribution. */
data class IMEIAttributionBean(
    /** 1 = the install was attributed to a delivery channel */
    val is_attributed: Int = 0,
    val link_id: String? = null,
)
