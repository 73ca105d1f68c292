package com.lordarix.duanju.app

import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Debug log switches, set on the debug page and kept in the "log_switch" store:
 * [logEnabled] turns verbose app/HTTP logging on, [logSystemSwitch] picks the log system,
 * [logFilter] is the filter text for link logs, "filter_all" filters every log, and
 * [trackLogEnabled] prints tracking events.
 */
object LogSwitch {
    private val kv: MMKV by lazy { MMKV.mmkvWithID("log_switch") }

    val logEnabled: MutableStateFlow<Boolean> by lazy { MutableStateFlow(kv.decodeBool("log_enabled", false)) }

    /** Same switch as [logEnabled]. */
    val logEnable: MutableStateFlow<Boolean>
        get() = logEnabled

    val logSystemSwitch: MutableStateFlow<Boolean> by lazy { MutableStateFlow(kv.decodeBool("log_system", false)) }

    val logFilter: MutableStateFlow<String> by lazy { MutableStateFlow(kv.decodeString("log_filter", "") ?: "") }

    var trackLogEnabled: Boolean
        get() = kv.decodeBool("track_log", false)
        set(value) {
            kv.encode("track_log", value)
        }

    fun isLogEnabled(): Boolean = logEnabled.value

    fun isEnabled(): Boolean = logEnabled.value

    fun isFilterAll(): Boolean = kv.decodeBool("filter_all", false)

    fun setLogEnabled(enabled: Boolean) {
        kv.encode("log_enabled", enabled)
        logEnabled.value = enabled
    }

    fun setLogSystem(on: Boolean) {
        kv.encode("log_system", on)
        logSystemSwitch.value = on
    }

    fun setFilter(filter: String) {
        kv.encode("log_filter", filter)
        logFilter.value = filter
    }

    fun setFilterAll(on: Boolean) {
        kv.encode("filter_all", on)
    }
}
