/*
 * Wraps the barrage network calls and the shared in-memory barrage cache. Each suspend call runs
 * inside runCatching, so a network or parse failure comes back as a failed Result rather than a
 * thrown exception.
 */
package com.lordarix.duanju.app.player.barrage.model

import android.graphics.Color
import api.ApiError
import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.app.player.barrage.cache.BarrageMemoryCache
import com.lordarix.duanju.app.player.barrage.data.BarrageItem
import danmaku.ComponentData
import qb.g_2

class BarrageModel {

    companion object {
        const val TEXT_COLOR = Color.WHITE
        const val TEXT_SIZE = 14
    }

    private val cache = BarrageMemoryCache

    private fun cacheToMemory(id: Int, data: List<ComponentData>) {
        cache.put(id, data)
    }

    /**
     * Turns a server item into a player item with type 1 and the fixed size and colour above; the
     * remaining fields are zero.
     */
    private fun toPlayerItem(barrageItem: BarrageItem, id: Long): ComponentData {
        val type = 1
        return ComponentData(
            id,
            barrageItem.offset_mill_seconds,
            barrageItem.content,
            type,
            TEXT_SIZE, TEXT_COLOR,
            0, 0, 0, 0L, 0
        )
    }

    /** The barrages of an episode (LOAD_BARRAGE_BY_ID), kept in the memory cache as the player's items. */
    suspend fun load(theaterId: Int): Result<List<ComponentData>> = kotlin.runCatching {
        // Ids are list indices, so they restart at 0 on every load. The mapped list is cached
        // under theaterId before it is returned.
        g_2.a_2.get(NetUrl.LOAD_BARRAGE_BY_ID).add("theater_id", theaterId)
            .toAwait<List<BarrageItem>>().await()
            .mapIndexed { index, item -> toPlayerItem(item, index.toLong()) }
            .also { cacheToMemory(theaterId, it) }
    }

    fun insertToCache(position: Int, itemData: ComponentData) {
        cache.insert(position, itemData)
    }

    suspend fun reportStatus(status: Boolean): Result<String> = kotlin.runCatching {
        g_2.a_2.d("barrage/v1/save_switch").add("status", status, true)
            .toAwait<String>().await()
    }

    /**
     * Sends the caller's map as it is; BarrageInputViewModel builds its keys.
     */
    suspend fun send(map: Map<String, Any>): Result<ApiError> = kotlin.runCatching {
        g_2.a_2.d("barrage/v2/report_audit").addAll(map)
            .toAwait<ApiError>().await()
    }
}
