/*
 * Backs a nullable String property with one SharedPreferences key: a read returns the stored
 * string, or defaultValue when the key is absent.
 */
package com.lanbedex.dm.framework.data

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class StringPreferencePropertyDelegate(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String? = null
) : ReadWriteProperty<Any, String?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String? = sharedPreferences.getString(key, defaultValue)
    /**
     * Writing null removes the key, so the next read returns defaultValue; apply writes to disk in
     * the background.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) = sharedPreferences.edit().putString(key, value).apply()
}
