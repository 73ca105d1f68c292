package com.lordarix.duanju.app.player.barrage.cache

import danmaku.ComponentData

/**
 * Barrages of episodes kept in memory, by episode id. insert adds to the episode stored last
 * (the one playing).
 */
object BarrageMemoryCache {

    private val cache = HashMap<Int, MutableList<ComponentData>>()
    private var currentId: Int? = null

    @Synchronized
    fun put(id: Int, data: List<ComponentData>) {
        cache[id] = data.toMutableList()
        currentId = id
    }

    @Synchronized
    fun get(id: Int): List<ComponentData>? = cache[id]?.toList()

    /** Inserts at position, clamped to the list; nothing happens before any put. */
    @Synchronized
    fun insert(position: Int, item: ComponentData) {
        val list = cache[currentId ?: return] ?: return
        list.add(position.coerceIn(0, list.size), item)
    }
}
