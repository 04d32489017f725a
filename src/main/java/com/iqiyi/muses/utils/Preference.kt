/*
 * Property delegate that persists a value under one key in a private SharedPreferences file. The
 * key is the given name, or the lowercased property name when that is empty. Which typed getter or
 * setter is used depends on the runtime type of the default on reads and of the value on writes;
 * Doubles are stored as strings. The preferences are opened lazily on first access.
 */
package com.iqiyi.muses.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import java.util.Locale
import kotlin.reflect.KProperty

class Preference<T>(
    private val context: Context,
    private val name: String,
    private val default: T,
    private val prefsName: String,
    private val isSync: Boolean = false,
) {
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }

    @Suppress("UNCHECKED_CAST")
    private fun findPreference(key: String): T = with(prefs) {
        // A null default, or any type not listed, falls to the else branch and throws.
        val res: Any = when (default) {
            is Long -> getLong(key, default)
            is String -> getString(key, default) ?: default
            is Int -> getInt(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            is Double -> getString(key, default.toString())?.toDoubleOrNull() ?: default
            else -> throw IllegalArgumentException("This type can't be fetched from Preferences")
        }
        return res as T
    }

    private fun findProperName(property: KProperty<*>): String {
        // For example, an empty name and a property userToken give the key "usertoken".
        return name.takeIf { it.isNotEmpty() } ?: property.name.lowercase(Locale.ROOT)
    }

    @SuppressLint("ApplySharedPref")
    private fun putPreference(key: String, value: T) = prefs.edit().also { editor ->
        when (value) {
            is Long -> editor.putLong(key, value)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putString(key, value.toString())
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
    }.run {
        // commit writes synchronously on the calling thread; apply updates memory at once and
        // writes to disk in the background.
        if (isSync) {
            commit()
        } else {
            apply()
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = findPreference(findProperName(property))

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putPreference(findProperName(property), value)
    }
}
