/*
 * Holds an alert message with an optional title and Bundle; JvmOverloads gives Java shorter
 * constructors.
 */
package com.lanbedex.dm.framework.data

import android.os.Bundle

data class AlertData @JvmOverloads constructor(
    val message: String?,
    val title: String? = null,
    val extraData: Bundle? = null
)
