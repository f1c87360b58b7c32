/*
 * Lets a class declare a nullable String property backed by a preference key, for example var name
 * by prefs.stringPropertyDelegate("name").
 */
@file:JvmName("StringPreferencePropertyDelegateKt")

package com.lanbedex.dm.framework.data

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

fun SharedPreferences.stringPropertyDelegate(key: String, defaultValue: String? = null): ReadWriteProperty<Any, String?> = StringPreferencePropertyDelegate(this, key, defaultValue)
