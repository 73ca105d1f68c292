/*
 * Holds one recommended short-drama or anime video item as parsed from a response, with most
 * fields mapped by name and desc_tags renamed through Gson's SerializedName. Observable follow and
 * like view objects are kept beside the parsed data. The two sync methods copy the collect and
 * like fields into those objects. Further getters pick a kind code and target ids from whichever
 * of material_id, theater_id or parent_id is non-zero.
 */
package com.lordarix.duanju.data.response

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.google.gson.annotations.SerializedName

data class RecommendVideoBean(
        // 系列剧id
        val parent_id: Int = 0,
        //视频名字

        val title: String,
        var video_url: String,
        // 播放集数
        var theater_parent_total: Int = 0,
        //集数
        var num: Int = 0,
        val is_over: Int?,
        //封面url
        val cover_url: String?,
        //动漫id
        val material_id: Int = 0,
        //短剧id
        val theater_id: Int = 0,
        //是否收藏（1收藏；2 未收藏）
        var is_collect: Int = 2,
        //分享跳转地址
        var share_url: String? = "",
        var share_title: String? = "", // 分享标题
        var share_cover: String? = "", // 分享封面图
        var share_introduction: String? = "", // 分享简介

        var like_num: Int?,
        var share_num: Int?,
        var collect_number: Int = 0,
        var is_like: Boolean = false,
        var introduction: String? = "",
        var class_name: String = "",
        var vframe0_image_url: String = "",
        var top: Int = -1,
        var top_desc: String? = "",      //角标描述-总热度top1
        var num7uv_desc: String? = "",     //角标描述-视频播放量
        var num7uv_person_desc: String? = "", //角标描述-视频7天热度视频播放人数
        var num_desc: String? = "",    //角标描述-热度描述
        var is_position: Int?,   //0:没有角标 1:有角标
        var id: Int = 0,//短剧id
        var show_first: Int = 0,//是否显示首帧封面图，(0:否，1：是)
        var c_bid: String? = "",
        var c_title: String? = "",
        var video_map: Map<String, String>,
        var is_like_map: Map<String, Boolean> = HashMap(),
        var vframe0_image_url_map: Map<String, String> = HashMap(),
        @SerializedName("desc_tags")val descTags: List<String>?,
        // 获取备案编号，空字符串不显示
        val filing: String?,
        val is_vip_theater: Boolean = false
) {
    // These are declared in the body rather than the constructor, so they are left out of the data
    // class's generated equals, hashCode, toString and copy, and a copy starts with them null.
    var followVO: FollowVO? = null
    var likeVO: PraiseVO? = null
    var video_expiry_time:Long? = null
    // The follow object is built only on the first call. Every call then sets its action to 1 and
    // passes sync whether is_collect equals 1, plus collect_number; the default is_collect of 2
    // passes false.
    fun syncBindingFollowInfo() {
        if (followVO == null) {
            followVO = FollowVO(
                    ObservableInt(0),
                    ObservableInt(1),
                    ObservableBoolean(true)
            )
        }
        followVO?.action?.set(1)
        followVO?.sync(is_collect == 1, collect_number)
    }

    // This mirrors the follow sync but is fed from is_like and like_num, with a null like_num sent
    // as 0.
    fun syncBindingLikeInfo() {
        if (likeVO == null) {
            likeVO = PraiseVO(
                    ObservableInt(0),
                    ObservableInt(1),
                    ObservableBoolean(true)
            )
        }
        likeVO?.action?.set(1)
        likeVO?.sync(is_like, like_num ?: 0)
    }
    // For example, material_id 7 returns 7, while material_id 0 with parent_id 12 returns 12 even
    // when theater_id is set.
    fun getCollectTargetId(): Int {
        return if (material_id == 0) {
            parent_id
        } else {
            material_id
        }
    }
    val kind: Int
        get() = when {
        // 2短剧 3动漫
            // Material id is checked first, so a bean with both ids set counts as kind 3; with
            // neither set the kind is 0.
            material_id != 0 -> 3
            theater_id != 0 -> 2
            else -> 0
        }
    // Unlike getCollectTargetId, this falls back to theater_id rather than parent_id, so the two
    // ids can differ when material_id is 0.
    val targetId: Int
        get() = if (material_id == 0)  theater_id else material_id
}
