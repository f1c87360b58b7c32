/*
 * Every get reads the preferences again, so nothing is cached here. Because set uses apply, a get
 * right after set already sees the new value, while the disk write completes later.
 */
package com.lanbedex.citizenframeworklib.scanner

import android.content.SharedPreferences

/**
 * One boolean kept in the given preferences under key, defaultValue until set.
 */
open class BooleanPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean
) {
    fun get(): Boolean = preferences.getBoolean(key, defaultValue)

    fun set(value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
