/*
 * Request body for verifying a multi-factor code; the captcha answer defaults to null.
 */
package com.lanbedex.dm.framework.multifactorauth

data class JSONVerifyMultiFactorAuthRequest (
    val mfaCode: String,
    val deviceAuthKey: String,
    val preferredLanguage: String,
    val deviceUUID: String,
    val captchaResponseKey: String? = null
)
