/*
 * Wraps a list of theater rows in one kept container object.
 */
package com.lordarix.duanju.search.db

import androidx.annotation.Keep

@Keep
data class ListEntity(
    val list: List<TheaterEntity>
)
