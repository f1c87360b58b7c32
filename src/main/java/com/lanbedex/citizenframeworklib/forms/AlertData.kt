/*
 * Holds an alert's message and an optional title; both may be null.
 */
package com.lanbedex.citizenframeworklib.forms

data class AlertData(
    val message: String?,
    val title: String? = null
)
