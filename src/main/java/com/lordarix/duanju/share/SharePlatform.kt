package com.lordarix.duanju.share

/** Where the share sheet sends a link: a WeChat chat or WeChat Moments. */
enum class SharePlatform {
    WEI_XIN,
    WEI_XIN_PYQ
}
