/*
 * Holds encryption algorithm names and key size as mutable settings shared through one eagerly
 * created instance.
 */
package com.lanbedex.dm.core.encryption

class EncryptionProperties {
    var encryptionAlgorithm = ""
    var secretKeyAlgorithm = ""
    var secretKeySize = 0

    companion object {
        private val instance = EncryptionProperties()

        fun getInstance(): EncryptionProperties {
            return instance
        }
    }
}
