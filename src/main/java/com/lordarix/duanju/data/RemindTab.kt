/*
 * Serializable video tab whose label() returns the stored label, default 推荐.
 */
package com.lordarix.duanju.data

import java.io.Serializable
import tab.VideoTab

/**
 * 需要提醒的tab
 */
data class RemindTab(
    val label: String = "推荐"
) : VideoTab, Serializable {

    override fun label(): String {
        return label
    }
}
