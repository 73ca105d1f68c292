package com.lordarix.duanju.push.model

/**
 * The vendor push channels. type is the platform code sent to the server with the token; prefix
 * marks the vendor when the token is handed to Getui (null: not handed over).
 */
enum class PushPlatformType(val type: Int, val prefix: String?) {
    PUSH_XIAOMI(1, "XM_"),
    PUSH_HUAWEI(2, "HW_"),
    PUSH_OPPO(3, "OP_"),
    PUSH_VIVO(4, "VV_"),
    PUSH_HONOR(5, "HN_"),
}
