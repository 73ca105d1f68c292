/*
 * Three nullable mutable fields, each defaulting to false or zero.
 */
package com.lordarix.duanju.data.response

data class SavePot(
    var is_show: Boolean? = false,
    var coin_saved: Int? = 0,
    var coin_target: Int? = 0
)
