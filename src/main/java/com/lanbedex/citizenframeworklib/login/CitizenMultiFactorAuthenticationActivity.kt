/*
 * Multi-factor authentication screen that fills its own injected preferences and sends its first
 * screen through the shared login helper. newIntent puts a message and an optional navigation
 * target into the launching intent. showFirstScreen reads that target back and passes it on with
 * -1 and the preferences.
 */
package com.lanbedex.citizenframeworklib.login

import android.content.Context
import android.content.Intent

import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.multifactorauth.MultiFactorAuthenticationActivity

import javax.inject.Inject

class CitizenMultiFactorAuthenticationActivity : MultiFactorAuthenticationActivity() {
    @Inject
    lateinit var citizenSharedPreferences: CitizenSharedPreferences

    /**
     * Injection runs at construction, before any lifecycle callback, so the preferences are set
     * before showFirstScreen can use them.
     */
    init {
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this)
    }

    override fun showFirstScreen() {
        // A missing intent or extra gives a null target, which is passed on unchanged.
        val navigateTo = intent?.getStringExtra(KEY_NAVIGATE_TO)

        CitizenLoginRequestUtil.showFirstScreen(this, -1, citizenSharedPreferences, navigateTo)
    }

    companion object {
        private const val KEY_NAVIGATE_TO = "navigateTo"

        fun newIntent(context: Context, message: String, navigateTo: String?): Intent {
            val intent = Intent(context, CitizenMultiFactorAuthenticationActivity::class.java)
            intent.putExtra("message", message)
            intent.putExtra(KEY_NAVIGATE_TO, navigateTo)
            return intent
        }
    }
}
