/*
 * Prefix that begins every ID DynamicScreenIDs builds; JvmName names the Java class.
 */
@file:JvmName("DynamicScreenIDsKt")

package com.lanbedex.dm.framework.data

const val listScreenPrefix = "DynamicListScreen"
