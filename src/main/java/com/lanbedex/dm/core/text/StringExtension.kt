/*
 * Returns defaultValue when the receiver is null, empty or only whitespace.
 */
package com.lanbedex.dm.core.text

fun String?.takeOrDefault(defaultValue: String? = null): String? {
    return if (TextValidator.isNullOrEmpty(this)) defaultValue else this
}
