package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lib.common.util.SPUtils
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.RecommendVideoBean
import net.ApiError
import share.ShareSuccessResult

/**
 * The base of the feeds' view models (the recommend feed, the collection feed): following a
 * clip's drama from the feed, and the like and share requests.
 */
open class VideoViewModel : BaseViewModel() {
    /** After a follow: true the first time (the add-to-favourites dialog shows once), then false (the toast). */
    val followResult = MutableLiveData<Boolean>()

    /** Follows or unfollows the clip's drama; the clip's follow state changes once the replacement answered. */
    fun followTheater(bean: RecommendVideoBean, follow: Boolean, from: Int) {
        rxHttpRequest {
            onRequest = {
                TheaterRepository.followTheater(from, bean.parent_id, follow, false)
                bean.is_collect = if (follow) 1 else 2
                bean.syncBindingFollowInfo()
                if (follow) {
                    val shown = SPUtils.get(false, "add_fav_dialog_shown")
                    if (!shown) SPUtils.put(true, "add_fav_dialog_shown")
                    followResult.value = !shown
                }
            }
            requestCode = "v1/theater/doing_look_v2"
        }
    }

    /**
     * Likes, or with [isLike] takes back the like of, the video [id] of [kind] (the server toggles it).
     * Unit when done, an ApiError with the server's message when refused.
     */
    suspend fun likeTheater(id: Int, kind: Int, isLike: Boolean): Any = try {
        TheaterRepository.like(id, kind).await()
        Unit
    } catch (e: Throwable) {
        ApiError(msg = e.message)
    }

    /** Counts a share of the video [id] of [kind]; the answer comes in the returned data once done. */
    fun shareTheater(id: Int, kind: Int): MutableLiveData<Any> {
        val result = MutableLiveData<Any>()
        rxHttpRequest {
            onRequest = { result.value = ShareSuccessResult(TheaterRepository.share(id, kind).await()) }
        }
        return result
    }
}
