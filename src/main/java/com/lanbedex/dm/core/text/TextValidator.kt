/*
 * Null-or-blank checks built on Kotlin's isNullOrBlank, so text made only of whitespace counts as
 * empty.
 */
package com.lanbedex.dm.core.text

import kotlin.jvm.JvmStatic

/**
 * Common text validations
 */
object TextValidator {

    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean {
        return text.isNullOrBlank()
    }

    @JvmStatic
    fun isNotNullOrEmpty(text: String?): Boolean {
        return !text.isNullOrBlank()
    }

    /**
     * Returns true at the first null or blank argument, and false when no arguments are given.
     */
    @JvmStatic
    fun isNullOrEmpty(vararg text: String?): Boolean {
        for (i in text) {
            if (isNullOrEmpty(i)) {
                return true
            }
        }
        return false
    }
}
