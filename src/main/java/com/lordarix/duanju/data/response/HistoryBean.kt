package com.lordarix.duanju.data.response

import android.annotation.SuppressLint
import com.lordarix.duanju.log.expose.ExposeEventHelper
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * One watched theater in the history list. num is the last watched episode, current_num the
 * newest released one, total the planned count; is_over 2 = finished.
 */
data class HistoryBean(
    val theater_parent_id: Int = 0,
    val title: String = "",
    val image: String = "",
    val num: Int = 0,
    val current_num: Int = 0,
    val total: Int = 0,
    val is_over: Int = 0,
    /** last watch time, "yyyy-MM-dd HH:mm:ss" */
    val created_at: String = "",
) {
    // List state, not part of the JSON.
    var checked: Boolean = false
    var isEdit: Boolean = false

    @Transient
    val expose: ExposeEventHelper = ExposeEventHelper()

    /** True when watched within the last three days; an unreadable time gives false. */
    val last_three_day: Boolean
        @SuppressLint("NewApi")
        get() {
            return try {
                val lastWatchTime = LocalDateTime.parse(
                    created_at,
                    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                )
                lastWatchTime.isAfter(LocalDateTime.now().minusDays(3))
            } catch (e: Exception) {
                false
            }
        }
}
