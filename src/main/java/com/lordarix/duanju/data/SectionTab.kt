/*
 * Video tab for an inclusive, zero-based range of episode numbers.
 */
package com.lordarix.duanju.data

import java.io.Serializable
import tab.VideoTab

/**
 * 剧集分页
 */
data class SectionTab(
    val start: Int, // 0开始
    val end: Int, // 0开始
) : VideoTab, Serializable {
    fun `in`(sectionNum: Int): Boolean {
        return sectionNum in start..end
    }

    override fun label(): String {
        // Labels are one-based: start 0 and end 9 gives "1-10", and start 4 and end 4 gives "5".
        return if (start == end) "${end + 1}" else "${start + 1}-${end + 1}"
    }
}
