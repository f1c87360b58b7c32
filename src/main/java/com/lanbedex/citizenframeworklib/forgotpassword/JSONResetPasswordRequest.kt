/*
 * Carries the language, device UUID, form data and reset token of one password reset request.
 */
package com.lanbedex.citizenframeworklib.forgotpassword

import androidx.annotation.Keep

@Keep
data class JSONResetPasswordRequest(
    val preferredLanguage: String,
    val deviceUUID: String,
    val formData: String,
    val resetPasswordToken: String
)
