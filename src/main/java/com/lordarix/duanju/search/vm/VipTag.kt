/*
 * Holds one VIP tag record, with every field kept as a string.
 */
package com.lordarix.duanju.search.vm

data class VipTag(
    val id:String,
    val tag_name:String,
    val sort:String,
    val status:String,
    val picture:String,
)
