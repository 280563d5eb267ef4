/*
 * All values live in the private "wlkey" preferences file, fetched anew through the application
 * context on each access. put picks the typed setter from the value's runtime type and writes with
 * apply(), which returns before the write reaches disk. The typed getters pass their defaults to
 * SharedPreferences.
 */
package com.zennora.tools.base.util

import android.content.Context
import android.content.SharedPreferences
import com.xy.wifi.wlkey.app.MRAthoughtApplication

/** The app's one preference store. */
object SPUtils {

    private val prefs: SharedPreferences
        get() = MRAthoughtApplication.context.getSharedPreferences("wlkey", Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        // Any other type is stored as its toString(): a Double 1.5 becomes the string "1.5" and is
        // read back as a String.
        when (value) {
            // null deletes the key rather than storing a value.
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    fun putLong(key: String, value: Long) = put(key, value)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = put(key, value)

    /** The stored value under key, or default when none of default's type is stored. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(key: String, default: T): T = (prefs.all[key] ?: default) as T

    /**
     * SharedPreferences throws ClassCastException when the key holds a non-Boolean; getLong
     * behaves the same way for non-Long values.
     */
    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)

    /**
     * Falls back to default a second time because the platform getter is typed as nullable.
     */
    @JvmStatic
    @JvmOverloads
    fun getString(key: String, default: String = ""): String = prefs.getString(key, default) ?: default

    @JvmStatic
    fun contains(key: String): Boolean = prefs.contains(key)
}
