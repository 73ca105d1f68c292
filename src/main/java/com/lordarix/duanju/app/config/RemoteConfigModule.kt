/*
 * Holds a version number and a lazily opened MMKV store with ID "remote_config".
 */
package com.lordarix.duanju.app.config

import com.tencent.mmkv.MMKV
import kotlin.LazyThreadSafetyMode

object RemoteConfigModule {
    val version: Int = 0

    private val store: MMKV by lazy(LazyThreadSafetyMode.NONE) {
        MMKV.mmkvWithID("remote_config")
    }
}
