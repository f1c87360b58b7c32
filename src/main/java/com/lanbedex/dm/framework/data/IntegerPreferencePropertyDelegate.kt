/*
 * Backs an Int property with one SharedPreferences key: a read returns the stored value, or
 * defaultValue when the key is absent, and a write edits and applies it.
 */
package com.lanbedex.dm.framework.data

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class IntegerPreferencePropertyDelegate(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Int = 0
) : ReadWriteProperty<Any, Int> {
    /**
     * getInt throws ClassCastException if the key holds a non-Int value.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Int = sharedPreferences.getInt(key, defaultValue)
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) = sharedPreferences.edit().putInt(key, value).apply()
}
