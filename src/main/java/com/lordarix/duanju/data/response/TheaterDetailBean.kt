/*
 * Holds a theater's detail data, with JSON keys mapped through Gson @SerializedName, and derives
 * view state and unlock answers from it. Unlock queries combine the checkpoint threshold with the
 * unlock_theaters records: episode numbers below checkpoint count as unlocked, and the rest are
 * matched by num or theater_id and checked by unlock_type. The sync methods write into LiveData
 * and observable holders and recreate them first if they are null, so they work whether or not the
 * holders exist yet. Records added through addUnlockTheater are seen by every later unlock query.
 */
package com.lordarix.duanju.data.response

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

import com.lib.base_module.User
import com.lordarix.duanju.R

import util.formatShortCount

import com.google.gson.annotations.SerializedName

data class TheaterDetailBean(
    val cover_url: String,
    val id: Int,
    val is_copy: Int?,
    val is_over: Int = 0,
    val status: Int,
    val title: String,
    val total: Int = 0,

    /** 留存人数 */
    var retention_present_unlock_number: Int = 0,

    /** 广告总人数(包含留存) */
    var ad_present_unlock_number: Int = 0,

    /** 广告单独人数 */
    var ad_unlock_number: Int = 0,

    /** 广告频控 */
    var ad_present_unlock_freq: Int = 0,

    /** 留存频控 */
    var retention_present_unlock_freq: Int = 0,

    var checkpoint: Int = 0,

    /* 已解锁到第几集 */
    var unlock_num: Int = 0,

    /* 当前播放到第几集 */
    var currentPlayVideo: Int? = 0,

    var currentPlayVideoUrl: String? = "",

    /** 合集K币 */
    var kb: Int?,

    var is_share: String?,
    var share_url: String?,
    var introduction: String?,
    var share_num: Int?,
    var share_title: String?,
    var share_cover: String?,
    var share_introduction: String?,

    /** 观看时间 */
    var latest_watch_second: Int = 0,

    /** 观看记录 */
    var latest_watch_theater_id: Int = 0,

    var latest_watch_is_complete: Int = 0,

    /** 点赞数 */
    var like_num: Int? = 0,

    /** 收藏数 */
    var collect_number: Int? = 0,

    /** 收藏 */
    var is_collect: Int = 2,

    /* 标记 */
    var is_mark: Int = 0,

    /* 标记数 */
    val mark_number: Int = 0,

    /** 评分 */
    var score: String = "0.0",

    /** 标签 */
    val class_two: List<TheaterDetailTag> = mutableListOf(),

    val current_num: Int = 0,

    val vip_checkpoint: Int = 0,

    val is_vip_theater: Boolean = false,

    val pay_type: Int? = 0,

    @SerializedName("jump_ids")
    val jumpIds: String? = null,

    val theater_parent_update_daily_status: Int = 0,

    @SerializedName("desc_tags")
    val descTags: List<String>?,

    val filing: String?,

    @SerializedName("dot_args")
    val defineArgs: String?,

    @SerializedName("quality_grade")
    val quality: String?,

    val theater_auth: TheaterAuth?,

    // 用户已解锁的剧
    var unlock_theaters: MutableList<TheaterUnlockInfo>?,

    val kb_data: KbData?,
) {
    // The getter guards against a null backing field and returns a new empty list when the stored
    // one is empty, so adding to an empty result never changes the bean.
    val theaters: List<TheaterDetailItemBean> = mutableListOf()
        get() {
            return if (field.isNullOrEmpty()) {
                mutableListOf()
            } else {
                field
            }
        }

    val up_config: ArrayList<UpConfig> = arrayListOf()
        get() {
            return if (field.isNullOrEmpty()) {
                arrayListOf()
            } else {
                field
            }
        }

    val tags: ArrayList<TagBean> = arrayListOf()
        get() {
            return if (field.isNullOrEmpty()) {
                arrayListOf()
            } else {
                field
            }
        }

    var earliest_expiry_time: Long? = null

    var followVO: FollowVO? = null

    var shareIconIsNew: Boolean = false

    var shareNum: MutableLiveData<String>? = MutableLiveData()

    var currentPlayIndex: Int? = 0

    var showNewShareIcon: MutableLiveData<Int>? = MutableLiveData()

    /** 是否播放到最后一集 */
    var isCompleteWatchLastDrama: Boolean? = false

    // Never below 1: an ad_unlock_number of 0 or -2 yields 1, and 3 yields 3.
    val adUnlockNum: Int
        get() = if (ad_unlock_number <= 0) 1 else ad_unlock_number

    fun getABCheckPoint(): Int = checkpoint

    fun getABUnlockNum(): Int = adUnlockNum

    /** 是否开启自动消费 */
    val isAutoBuy: Boolean
        get() = kb_data?.autoConsume == 1

    // Creates the list on first use; entries are appended without removing duplicates.
    fun addUnlockTheater(list: List<TheaterUnlockInfo>) {
        if (unlock_theaters == null) {
            unlock_theaters = mutableListOf()
        }
        unlock_theaters?.addAll(list)
    }

    /**
     * 已经看的集数此剧集数的时候有可能会解锁出下一个集
     */
    fun getUserCheckPointNum(): Int {
        // Extends past unlock_num through consecutive unlocked records: with unlock_num 5 and
        // records for 6, 7 and 9, the loop stops at 7 because 8 is missing.
        var userCheckPoint = unlock_num
        while (unlock_theaters?.find { it.num == (userCheckPoint + 1) } != null) {
            userCheckPoint += 1
        }
        return userCheckPoint
    }

    // True only when a record for checkPoint has unlock_type 4; a null list gives false.
    fun isUserPer(checkPoint: Int): Boolean {
        unlock_theaters?.forEach {
            if (it.num != null && it.num == checkPoint) {
                if (it.unlock_type != null && it.unlock_type == 4) {
                    return true
                }
            }
        }
        return false
    }

    // Same search as isUserPer, but it matches unlock_type 3.
    fun isUserAd(checkPoint: Int): Boolean {
        unlock_theaters?.forEach {
            if (it.num != null && it.num == checkPoint) {
                if (it.unlock_type != null && it.unlock_type == 3) {
                    return true
                }
            }
        }
        return false
    }

    // Same search again, matching unlock_type 2, the type isUserUnlockTypeByNum pairs with
    // is_auto_consume.
    fun isUserKb(checkPoint: Int): Boolean {
        unlock_theaters?.forEach {
            if (it.num != null && it.num == checkPoint) {
                if (it.unlock_type != null && it.unlock_type == 2) {
                    return true
                }
            }
        }
        return false
    }

    fun isOver(): Boolean {
        // Only the value 2 counts, so the default of 0 reads as not over.
        return this.is_over == 2
    }

    fun syncShare() {
        if (shareNum == null) {
            shareNum = MutableLiveData()
        }
        // A null share_num is shown as the formatted value of 0.
        shareNum?.value = formatShortCount(share_num ?: 0)
    }

    fun syncShareIcon() {
        if (showNewShareIcon == null) {
            showNewShareIcon = MutableLiveData()
        }
        // Chooses which share drawable to show from shareIconIsNew, which must be set before this
        // call.
        showNewShareIcon?.value = if (shareIconIsNew) {
            R.drawable.theater_detail_share_icon
        } else {
            R.drawable.theater_detail_share_icon_2
        }
    }

    // Returns 1 for VIP users, for numbers below checkpoint, for a null list, for no matching
    // record, or for a type-2 record without auto consume; otherwise 0. Example: checkpoint 3,
    // unlockNum 5, record of type 2 with is_auto_consume 1 returns 0.
    fun isUserUnlockTypeByNum(unlockNum: Int): Int {
        if (User.isVip_2()) return 1

        if (unlockNum < checkpoint) return 1

        return if (unlock_theaters == null) {
            1
        } else {
            // 已用K币解锁但未开启自动消费时返回1，其余已解锁的返回0
            unlock_theaters?.find {
                it.num == unlockNum
            }?.run {
                if (unlock_type == 2 && is_auto_consume != 1) 1 else 0
            } ?: 1
        }
    }

    fun isUserUnlockTheaterByNum(num: Int): Boolean {
        // Anything below checkpoint is unlocked; from checkpoint up, any record with the same num
        // counts, whatever its unlock_type.
        if (num < checkpoint) return true

        unlock_theaters?.forEach {
            if (it.num == num) {
                return true
            }
        }
        return false
    }

    fun isUserUnlockTheaterById(theaterId: Int): Boolean {
        // If the id is in theaters, its num decides the answer and the theater_id fallback below
        // is never reached.
        theaters.find { it.id == theaterId }?.let {
            return isUserUnlockTheaterByNum(it.num)
        }

        unlock_theaters?.forEach {
            if (it.theater_id == theaterId) {
                return true
            }
        }
        return false
    }

    fun syncBindingFollowInfo() {
        if (followVO == null) {
            followVO = FollowVO(
                ObservableInt(0),
                ObservableInt(1),
                ObservableBoolean(true)
            )
        }
        // action is reset to 1 on every call, then the collected flag and count are pushed; the
        // default is_collect of 2 reads as not collected.
        followVO?.action?.set(1)
        followVO?.sync(is_collect == 1, collect_number ?: 0)
    }

    val isFollow: Boolean
        get() = is_collect == 1

    val isNewTheater: Boolean
        get() {
            // A tag whose id is 2 marks the theater as new; empty tags give false.
            tags.forEach {
                if (it.id == 2) {
                    return true
                }
            }
            return false
        }

    // @Keep stops code shrinking from removing this class or renaming its field, so
    // reflection-based parsing can still fill it.
    @Keep
    data class TheaterAuth(
        val show_vip_tip: Int
    )
}
