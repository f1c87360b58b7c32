/*
 * Backs a Kotlin delegated property with one string-set key in SharedPreferences. Reads return the
 * stored set, or the default when nothing is stored, and each assignment is written back
 * asynchronously through an editor.
 */
package com.lanbedex.dm.framework.data

import android.content.SharedPreferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class StringSetPreferencePropertyDelegate(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Set<String> = HashSet()
) : ReadWriteProperty<Any, Set<String>> {

    @Suppress("RedundantNullableReturnType")
    override fun getValue(thisRef: Any, property: KProperty<*>): Set<String> {
        val value: Set<String>? = this.sharedPreferences.getStringSet(this.key, this.defaultValue)
        // Returns the default also when the platform hands back null despite being given a
        // default.
        return value ?: this.defaultValue
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Set<String>) {
        this.sharedPreferences.edit().putStringSet(this.key, value).apply()
    }
}
