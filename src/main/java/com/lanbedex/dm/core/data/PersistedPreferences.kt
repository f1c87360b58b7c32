/*
 * Opens the app-private shared preferences file persistentPreferences, the store behind
 * EncryptionPreferences.
 */
package com.lanbedex.dm.core.data

import android.content.Context
import android.content.SharedPreferences

object PersistedPreferences {
    operator fun get(context: Context): SharedPreferences {
        return context.getSharedPreferences("persistentPreferences", Context.MODE_PRIVATE)
    }
}
