package com.lanbedex.citizenframeworklib.login

/**
 * A user property for analytics, sent with the user at login.
 */
data class ReportProperty(
        val name: String,
        val value: String
)
