/*
 * Extension that builds a StringSetPreferencePropertyDelegate over this SharedPreferences, so a
 * property can be declared with by prefs.stringSetPropertyDelegate(key).
 */
@file:JvmName("StringSetPreferencePropertyDelegateKt")

package com.lanbedex.dm.framework.data

import android.content.SharedPreferences

import kotlin.properties.ReadWriteProperty

fun SharedPreferences.stringSetPropertyDelegate(
    key: String,
    defaultValue: Set<String> = HashSet(),
): ReadWriteProperty<Any, Set<String>> =
    StringSetPreferencePropertyDelegate(this, key, defaultValue)
