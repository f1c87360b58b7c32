/*
 * Open defaults that a subclass can override, here the encryption algorithm name.
 */
package com.lanbedex.dm.framework.config

open class BootstrapPropertiesOverrides {

    open fun getDefaultEncryptionAlgorithm(): String = "PBKDF2WithHmacSHA512"
}
