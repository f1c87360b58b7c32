/*
 * Reads an authentication JSON asset once and exposes redirect-login settings as strings. Each
 * setting comes from a named object's "value" field, but only when the asset's
 * external-authentication flag is true; otherwise every setting is empty. The login and logout
 * URLs are templates filled in during init from settings parsed just before them.
 */
package com.lanbedex.dm.framework.login

import android.content.Context
import com.lanbedex.dm.core.data.AssetLoader
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

@Singleton
class RedirectAuthConfiguration @Inject constructor(
    context: Context,
) {
    companion object {
        private const val DM_AUTHENTICATION_CONFIG_JSON_FILENAME = "DMAuthenticationConfig.json"
        private const val EXTERNAL_AUTHENTICATION_ENABLED = "externalAuthenticationEnabled"
    }

    private val configJSON = AssetLoader.getJSONFromAsset(context, DM_AUTHENTICATION_CONFIG_JSON_FILENAME)
    /**
     * A missing asset, object or value makes this false.
     */
    private val isRedirectAuthenticationEnabled = configJSON?.optJSONObject(EXTERNAL_AUTHENTICATION_ENABLED)?.optBoolean("value") ?: false
    val accessCodeParameter: String
    var loginSuccessURL: String

    private fun parseString(objectName: String): String {
        if (!isRedirectAuthenticationEnabled) {
            return ""
        }
        return configJSON?.optJSONObject(objectName)?.optString("value") ?: ""
    }

    var loggedIn = false
    val loginURL: String
    val logoutUrl: String
    val showLoginURL: String

    init {
        accessCodeParameter = parseString("accessCodeParameter")
        loginSuccessURL = parseString("loginSuccessURL")
        val logoutSuccessURL = parseString("logoutSuccessURL")
        // Both placeholders use values assigned above, so those assignments must come first.
        loginURL = parseString("loginURL")
            .replace("{loginSuccessURL}", loginSuccessURL)
            .replace("{accessCodeParameter}", accessCodeParameter)
        logoutUrl = parseString("logoutURL")
            .replace("{logoutSuccessURL}", logoutSuccessURL)
        showLoginURL = parseString("showLoginURL")
    }
}
