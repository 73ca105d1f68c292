/*
 * Room row for theater_table describing one theater entry per user, keyed by user_id plus
 * theater_parent_id. Beyond the stored values it keeps list UI flags and an exposure helper. It
 * also derives whether created_at falls within the last three days. Equality and hashing compare
 * only the constructor values.
 */
package com.lordarix.duanju.search.db

import android.annotation.SuppressLint
import androidx.annotation.Keep
import androidx.room.Entity
import com.lordarix.duanju.log.expose.ExposeEventHelper
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@Keep
@Entity(
    tableName = "theater_table",
    primaryKeys = ["user_id", "theater_parent_id"]
)
data class TheaterEntity(
    val user_id: String,
    var theater_parent_id: Int,
    val title: String = "",
    val cover: String = "",
    var source_id: Int = 0,
    var num: Int = 0,
    var progress: Int = 0,
    val total_theater: Int = 0,
    var created_at: String = "",
    var status: Int = 2,//1 收藏 2没收藏
    var show_status: Int = 2,//1 隐藏 2不隐藏
) {
    var checked: Boolean = false
    var isEdit: Boolean = false

    @Transient
    val expose: ExposeEventHelper = ExposeEventHelper()

    /**
     * Parses created_at with the yyyy-MM-dd HH:mm:ss pattern and compares it to now minus three
     * days; for example, two days ago gives true and four days ago gives false.
     */
    val last_three_day: Boolean
        @SuppressLint("NewApi")
        get() {
            return try {
                val lastWatchTime = LocalDateTime.parse(
                    created_at,
                    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                )
                val threeDaysAgo = LocalDateTime.now().minusDays(3)
                lastWatchTime.isAfter(threeDaysAgo)
            } catch (e: Exception) {
                false // 格式错误或空值时视为无效数据
            }
        }

    /**
     * Hashes the same eleven constructor values that equals compares, so equal objects always hash
     * alike, and checked, isEdit and expose never affect the result.
     */
    override fun hashCode(): Int {
        var result = user_id.hashCode()
        result = 31 * result + theater_parent_id
        result = 31 * result + title.hashCode()
        result = 31 * result + cover.hashCode()
        result = 31 * result + source_id
        result = 31 * result + num
        result = 31 * result + progress
        result = 31 * result + total_theater
        result = 31 * result + created_at.hashCode()
        result = 31 * result + status
        result = 31 * result + show_status
        return result
    }

    /**
     * Compares field by field and stops at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TheaterEntity) return false

        if (user_id != other.user_id) return false
        if (theater_parent_id != other.theater_parent_id) return false
        if (title != other.title) return false
        if (cover != other.cover) return false
        if (source_id != other.source_id) return false
        if (num != other.num) return false
        if (progress != other.progress) return false
        if (total_theater != other.total_theater) return false
        if (created_at != other.created_at) return false
        if (status != other.status) return false
        if (show_status != other.show_status) return false
        return true
    }
}
