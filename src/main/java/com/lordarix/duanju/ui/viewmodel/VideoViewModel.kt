package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.repository.TheaterRepository
import net.ApiError

/** The like and share requests of the video feeds' view models. */
open class VideoViewModel : BaseViewModel() {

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
            onRequest = { result.value = TheaterRepository.share(id, kind).await() ?: Unit }
        }
        return result
    }
}
