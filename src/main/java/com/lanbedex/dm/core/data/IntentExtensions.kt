/*
 * Reads typed serializable and parcelable extras from an Intent on any Android version.
 * Serializables use the typed getter from API 33 (TIRAMISU) on.
 */
package com.lanbedex.dm.core.data

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.core.content.IntentCompat
import java.io.Serializable

inline fun <reified T: Serializable> Intent.getSerializableExtraCompat(key: String): T? {
    val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, T::class.java)
    } else getSerializableExtra(key)
    // A mismatched type yields null.
    return value as? T
}

inline fun <reified T : Parcelable> Intent.getParcelableExtraCompat(key: String): T? {
    return IntentCompat.getParcelableExtra(this, key, T::class.java)
}
