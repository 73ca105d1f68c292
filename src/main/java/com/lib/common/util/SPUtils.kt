package com.lib.common.util

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson

/**
 * Key-value settings of the app, kept in one SharedPreferences file. Reads take the default value
 * first and the key second (the default also gives the stored type); `put(key, value, async)`
 * takes the key first and writes with apply() when async, else commit().
 */
object SPUtils {

    private const val FILE_NAME = "sp_utils"

    private val gson = Gson()

    private val prefs: SharedPreferences
        get() = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** Raw access to the whole store (e.g. `SPUtils.kv.mmkv.clearAll()` on logout). */
    @JvmField
    val kv = KvHolder()

    class KvHolder {
        val mmkv = Store()
    }

    class Store {
        fun clearAll() {
            prefs.edit().clear().commit()
        }

        fun contains(key: String): Boolean = prefs.contains(key)

        fun remove(key: String) {
            prefs.edit().remove(key).apply()
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(default: T, key: String): T {
        val sp = prefs
        if (!sp.contains(key)) return default
        return try {
            when (default) {
                is Boolean -> sp.getBoolean(key, default) as T
                is Int -> sp.getInt(key, default) as T
                is Long -> sp.getLong(key, default) as T
                is Float -> sp.getFloat(key, default) as T
                is Double -> java.lang.Double.longBitsToDouble(sp.getLong(key, 0L)) as T
                is String -> (sp.getString(key, default) ?: default) as T
                null -> sp.all[key] as T
                else -> (gson.fromJson(sp.getString(key, null), (default as Any).javaClass) ?: default) as T
            }
        } catch (e: Exception) {
            default
        }
    }

    /** Same as [get] (the short name callers also use). */
    @JvmStatic
    fun <T> b(default: T, key: String): T = get(default, key)

    @JvmStatic
    fun getBool(default: Boolean, key: String): Boolean = get(default, key)

    @JvmStatic
    fun getString(default: String, key: String): String = get(default, key)

    @JvmStatic
    fun getValue(default: Any, key: String): Any = get(default, key)

    @JvmStatic
    fun <T : Any> getObject(default: T, key: String): T = get(default, key)

    /** The stored JSON of [key] as an instance of [clazz], or null when absent or unreadable. */
    @JvmStatic
    fun getObject(clazz: Class<*>, key: String, async: Boolean): Any? {
        val json = prefs.getString(key, null) ?: return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    /** Stores [value] under [key] (value first), written at once. */
    @JvmStatic
    fun put(value: Any?, key: String) {
        put(key, value, false)
    }

    /** Same as [put] (the short name callers also use). */
    @JvmStatic
    fun g(value: Any?, key: String) {
        put(key, value, false)
    }

    @JvmStatic
    fun set(value: Any?, key: String) {
        put(key, value, false)
    }

    @JvmStatic
    fun put(key: String, value: Any?, async: Boolean) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putLong(key, java.lang.Double.doubleToRawLongBits(value))
            is String -> editor.putString(key, value)
            else -> editor.putString(key, gson.toJson(value))
        }
        if (async) editor.apply() else editor.commit()
    }

    @JvmStatic
    fun putBoolean(value: Boolean, key: String) = put(key, value, false)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = put(key, value, false)

    @JvmStatic
    fun putLong(value: Long, key: String) = put(key, value, false)

    @JvmStatic
    fun putString(value: String, key: String) = put(key, value, false)

    @JvmStatic
    fun putString(key: String, value: String, async: Boolean) = put(key, value, async)
}
