/*
 * Carries a show flag for the teenager dialog that defaults to NOT_SHOW (0).
 */
package com.lordarix.duanju.data.response

data class IsShowTeenagerDialogBean(
    var is_show: Int = NOT_SHOW
) {
    companion object {
        // 1-显示，0-不显示
        const val SHOW = 1
        const val NOT_SHOW = 0
    }
}
