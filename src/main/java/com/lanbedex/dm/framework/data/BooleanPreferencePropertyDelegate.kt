/*
 * Backs a Boolean property with one SharedPreferences key: each read asks the store, falling back
 * to defaultValue when the key is absent, and each write opens an editor and applies it.
 */
package com.lanbedex.dm.framework.data

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class BooleanPreferencePropertyDelegate(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean = false
) : ReadWriteProperty<Any, Boolean> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = sharedPreferences.getBoolean(key, defaultValue)
    /**
     * apply updates memory at once and writes to disk in the background, so the next read already
     * sees the value.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()
}
