/*
 * Pairs an integer dialog type with its required coin-dialog content.
 */
package com.lordarix.duanju.data.response

data class JSCoinDialogConfigBean(
    val type: Int,
    val data: JSCoinDialogContentBean,
)
