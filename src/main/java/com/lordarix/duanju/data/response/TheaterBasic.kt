/*
 * Holds a theater's parent id, title and cover URL as nullable strings fixed at construction.
 */
package com.lordarix.duanju.data.response

data class TheaterBasic(
    val theater_parent_id:String?,
    val title:String?,
    val cover_url:String?
) {
    /**
     * Writes the fields in declaration order, in the default data-class format, with null shown
     * for each absent value.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("TheaterBasic(theater_parent_id=")
            append(theater_parent_id)
            append(", title=")
            append(title)
            append(", cover_url=")
            append(cover_url)
            append(")")
        }.toString()
    }
}
