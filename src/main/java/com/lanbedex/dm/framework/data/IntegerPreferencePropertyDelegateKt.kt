/*
 * Lets a class declare an Int property backed by a preference key, for example var count by
 * prefs.integerPropertyDelegate("count").
 */
@file:JvmName("IntegerPreferencePropertyDelegateKt")

package com.lanbedex.dm.framework.data

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

fun SharedPreferences.integerPropertyDelegate(key: String, defaultValue: Int = 0): ReadWriteProperty<Any, Int> = IntegerPreferencePropertyDelegate(this, key, defaultValue)
