/*
 * Stores the encryption salt and initialization vector in the persisted preferences and exposes
 * them as properties on one lazily created shared instance.
 */
package com.lanbedex.dm.core.encryption

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.lanbedex.dm.core.data.PersistedPreferences

class EncryptionPreferences(context: Context) {
    companion object {
        private var instance: EncryptionPreferences? = null

        fun getInstance(context: Context): EncryptionPreferences {
            // The first caller's context builds the instance, and later contexts are ignored.
            if (instance == null) {
                instance = EncryptionPreferences(context)
            }
            return instance!!
        }

        private const val ENCRYPTION_SALT = "encryption.salt"
        private const val ENCRYPTION_IV = "encryption.iv"
    }

    private val persistedPreferences = PersistedPreferences[context]

    var encryptionSalt: String?
        get() = persistedPreferences.getString(ENCRYPTION_SALT, null)
        set(value) = persistedPreferences.edit().let {
            it.putString(ENCRYPTION_SALT, value)
            // apply writes to disk in the background.
            it.apply()
        }

    /**
     * Kept as Base64 text because shared preferences cannot hold byte arrays, and decoded back on
     * read.
     */
    var iv: ByteArray?
        get() = persistedPreferences.getString(ENCRYPTION_IV, null)?.let { Base64.decode(it, Base64.DEFAULT) }
        set(value) = persistedPreferences.edit().let {
            // A null value writes nothing, so any stored IV stays.
            if (value != null) {
                it.putString(ENCRYPTION_IV, Base64.encodeToString(value, Base64.DEFAULT))
            }
            it.apply()
        }
}
