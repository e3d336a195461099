/*
 * Reads and writes one SharedPreferences file through typed getters and a save that picks the put
 * method from the value's runtime type. The file is looked up again on every access, and each
 * write is committed with apply.
 */
package com.brivilin.ultra.utils

import android.content.Context
import android.content.SharedPreferences
import com.brivilin.ultra.appContext

/**
 * SharedPreferences 简单封装，文件名为 "<包名>_preferences"
 * 需在 Ultra.init 之后使用
 */
object Prefs {

    /**
     * Being a getter, this runs on each call, so appContext must already be set whenever any
     * method here is used.
     */
    private val sp: SharedPreferences
        get() = appContext.getSharedPreferences("${appContext.packageName}_preferences", Context.MODE_PRIVATE)

    /**
     * getString can return null, so the elvis operator falls back to the default.
     */
    fun getString(key: String?, default: String = ""): String = sp.getString(key, default) ?: default

    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    fun getInt(key: String, default: Int = 0): Int = sp.getInt(key, default)

    fun getLong(key: String, default: Long = 0L): Long = sp.getLong(key, default)

    fun getFloat(key: String, default: Float = 0f): Float = sp.getFloat(key, default)

    /**
     * 按值的类型保存；其它类型以 toString() 保存
     */
    fun save(key: String?, value: Any?) {
        val editor = sp.edit()
        when (value) {
            // A null value removes the key. Types without a branch, such as Double, are stored as
            // their toString and must be read back with getString.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply()
    }

    fun remove(vararg keys: String) {
        val editor = sp.edit()
        keys.forEach { editor.remove(it) }
        editor.apply()
    }
}
