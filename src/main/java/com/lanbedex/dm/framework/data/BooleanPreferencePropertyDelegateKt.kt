/*
 * Lets a class declare a Boolean property backed by a preference key, for example var seen by
 * prefs.booleanPropertyDelegate("seen").
 */
@file:JvmName("BooleanPreferencePropertyDelegateKt")

package com.lanbedex.dm.framework.data

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

fun SharedPreferences.booleanPropertyDelegate(key: String, defaultValue: Boolean = false): ReadWriteProperty<Any, Boolean> = BooleanPreferencePropertyDelegate(this, key, defaultValue)
