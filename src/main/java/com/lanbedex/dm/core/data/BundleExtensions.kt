/*
 * Reads typed parcelables and serializables from a Bundle on any Android version, using the
 * reified type as the class token.
 */
package com.lanbedex.dm.core.data

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import java.io.Serializable

inline fun <reified T> Bundle.getParcelableCompat(key: String): T? =
    BundleCompat.getParcelable(this, key, T::class.java)

inline fun <reified T: Parcelable> Bundle.getParcelableListCompat(key: String): List<T>? {
    return BundleCompat.getParcelableArrayList(this, key, T::class.java)
}

inline fun <reified T: Serializable> Bundle.getSerializableCompat(key: String): T? {
    val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else getSerializable(key)
    // A stored value of another type gives null instead of throwing.
    return value as? T
}
