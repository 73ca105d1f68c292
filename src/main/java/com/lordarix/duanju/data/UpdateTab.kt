/*
 * Serializable video tab whose label() returns the stored label, which is empty by default.
 */
package com.lordarix.duanju.data

import java.io.Serializable
import tab.VideoTab

/**
 * 更新tab
 */
data class UpdateTab(
    val label: String = ""
) : VideoTab, Serializable {

    override fun label(): String {
        return label
    }
}
