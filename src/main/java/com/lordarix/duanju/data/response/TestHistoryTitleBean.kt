/*
 * Holds a mutable title with an integer itemType that defaults to 2 when omitted.
 */
package com.lordarix.duanju.data.response

data class TestHistoryTitleBean(
    var title:String,
    var itemType:Int=2
){
    /**
     * Lists title then itemType, matching the data-class format.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("TestHistoryTitleBean(title=")
            append(title)
            append(", itemType=")
            append(itemType)
            append(")")
        }.toString()
    }

}
