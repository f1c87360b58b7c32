@file:JvmName("FragmentArgumentDelegateKt")

package com.lanbedex.dm.framework.utils

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Puts a [value] for key [key] into the [Bundle]. A null [value] is ignored. An error is thrown
 * if [T] is not a supported type.
 */
internal fun <T> Bundle.put(key: String, value: T?) {
    // A null value leaves any earlier value under this key in place instead of clearing it.
    if (value == null) {
        return
    }

    // Order matters: String must be tested before CharSequence, and Bundle before Parcelable, or
    // the narrower put method would never be chosen.
    when (value) {
        is Boolean -> putBoolean(key, value)
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Short -> putShort(key, value)
        is Long -> putLong(key, value)
        is Byte -> putByte(key, value)
        is ByteArray -> putByteArray(key, value)
        is Char -> putChar(key, value)
        is CharArray -> putCharArray(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Float -> putFloat(key, value)
        is Bundle -> putBundle(key, value)
        is Parcelable -> putParcelable(key, value)
        is Serializable -> putSerializable(key, value)
        else -> error("Type of property $key is not supported")
    }
}
