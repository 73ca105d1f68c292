/*
 * Carries one show flag, which defaults to false when not given.
 */
package com.lordarix.duanju.data.response

data class RedCircleBean(
    val is_show: Boolean = false
)
