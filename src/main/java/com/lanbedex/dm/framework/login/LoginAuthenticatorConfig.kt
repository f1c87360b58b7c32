/*
 * Reads authenticators.json from assets. Each key becomes a LoginAuthenticator whose label is the
 * string resource named by that key's value. Without the file the list is empty, and showOptions
 * is false.
 */
package com.lanbedex.dm.framework.login

import android.content.Context
import com.lanbedex.dm.core.data.AssetLoader
import javax.inject.Inject
import org.json.JSONObject

class LoginAuthenticatorConfig @Inject constructor(context: Context) {
	private val configJSON : JSONObject?

	init {
		configJSON = AssetLoader.getJSONFromAsset(context, "authenticators.json")
	}
	/**
	 * Property initialisers run in declaration order, so configJSON is already set here.
	 */
	val authenticators = configJSON?.run {
		val packageName = context.packageName
		keys().asSequence().map {
			val labelString = getString(it)
			// getIdentifier returns 0 for an unknown name, and getString then fails, so every
			// value must name an existing string resource.
			val id = context.resources.getIdentifier(labelString,
					"string",
					packageName)
			LoginAuthenticator(it, context.getString(id))
		}.toList()
	} ?: listOf()

	val showOptions = authenticators.isNotEmpty()
}
