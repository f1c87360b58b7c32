/*
 * Holds the fields of an account-creation request body: language, device and app details, the form
 * data and an optional captcha key.
 */
package com.lanbedex.citizenframeworklib.createaccount

data class JSONCreateAccount(
    @Suppress("unused") val preferredLanguage: String,
    @Suppress("unused") val deviceUUID: String,
    @Suppress("unused") val osType: String,
    @Suppress("unused") val appReleaseNum: Int,
    val formData: String,
    @Suppress("unused") val captchaResponseKey: String? = null
 )
