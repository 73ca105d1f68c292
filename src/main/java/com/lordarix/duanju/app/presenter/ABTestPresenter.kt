package com.lordarix.duanju.app.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * A/B test state: the device's AB id (from the AB id service) and the experiment groups the
 * server assigned (experiment key -> group letter). Both survive restarts in the "ab_test" store.
 */
object ABTestPresenter {
    /** The store the AB id is kept in under "ab_id"; the assigned groups sit under "ab_groups". */
    val oldKv: MMKV by lazy { MMKV.mmkvWithID("ab_test") }

    var abId: String = ""

    private var groups: Map<String, String>? = null

    fun currentAbId(): String {
        if (abId.isEmpty()) {
            abId = oldKv.decodeString("ab_id", "") ?: ""
        }
        return abId
    }

    /** Replaces the assigned groups with the server's latest answer. */
    fun updateGroups(newGroups: Map<String, String>) {
        groups = HashMap(newGroups)
        oldKv.encode("ab_groups", Gson().toJson(newGroups))
    }

    private fun loadGroups(): Map<String, String> {
        groups?.let { return it }
        val json = oldKv.decodeString("ab_groups", "") ?: ""
        val loaded: Map<String, String> = if (json.isEmpty()) emptyMap() else try {
            Gson().fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyMap()
        }
        groups = loaded
        return loaded
    }

    /** The group of experiment [key], or [defaultGroup] while the device is not in it. */
    fun getGroup(key: String, defaultGroup: String): String = loadGroups()[key] ?: defaultGroup

    fun getTestGroup(): String = getGroup("test_group", "M")

    fun isTestGroup(): Boolean = getTestGroup() == "B"

    @JvmStatic
    fun isExperimentGroup(): Boolean = getGroup("experiment_group", "M") == "B"

    fun isRetentionGroup(): Boolean = getGroup("retention_group", "M") == "B"

    fun isBenchMarkWithHG(): Boolean = getGroup("benchmark_hg", "M") == "B"
}
