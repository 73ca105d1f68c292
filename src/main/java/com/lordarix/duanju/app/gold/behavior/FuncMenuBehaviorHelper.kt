package com.lordarix.duanju.app.gold.behavior

import com.lordarix.duanju.data.repository.TheaterRepository
import kotlin.coroutines.cancellation.CancellationException

class FuncMenuBehaviorHelper {

    /**
     * 请求失败时返回 null
     */
    suspend fun like(id: Int, type: Int): String? {
        // Every Throwable except cancellation from the request or the await ends as null, so callers cannot tell
        // failure kinds apart.
        return try {
            val result = TheaterRepository.like(id, type).await()
            result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 请求失败时返回 null
     */
    suspend fun share(shareId: Int, type: Int): Any? {
        return try {
            TheaterRepository.share(shareId, type).await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }
}
