/*
 * Stands in briefly after logout. It marks the session as logged out and immediately asks the
 * injected logout helper to show the login screen with an empty bundle. Its own content is only a
 * bare text view.
 */
package com.lanbedex.dm.framework.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil
import javax.inject.Inject

class LoggedOutActivity : AppCompatActivity() {
	@Inject
	lateinit var redirectAuthConfiguration: RedirectAuthConfiguration
	@Inject
	lateinit var logoutRequestUtil: BaseLogoutRequestUtil

	init {
		// Injection runs in the constructor, so both lateinit fields are already set when onCreate
		// reads them.
		InjectionWrapper.getInstance().lanbedexComponent.inject(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(AppCompatTextView(this))
		redirectAuthConfiguration.loggedIn = false
		logoutRequestUtil.showLogInScreen(false, bundleOf(), true, this)
	}
}
