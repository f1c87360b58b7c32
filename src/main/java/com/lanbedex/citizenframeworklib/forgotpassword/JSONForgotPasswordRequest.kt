package com.lanbedex.citizenframeworklib.forgotpassword

import androidx.annotation.Keep

/**
 * Request body of forgotPassword; the server e-mails a reset link built from serverURL and
 * resetPasswordDeepLink.
 */
@Keep
data class JSONForgotPasswordRequest(
    val preferredLanguage: String,
    val deviceUUID: String,
    val osType: String,
    val appReleaseNum: Int,
    val formData: String,
    val serverURL: String?,
    val resetPasswordDeepLink: String?
)
