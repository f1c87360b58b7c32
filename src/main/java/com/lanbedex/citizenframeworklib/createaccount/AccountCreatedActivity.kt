/*
 * Shows a success message passed in through the launching intent and turns both the login button
 * and back navigation into a logout request. The companion launch stores the text under the
 * successText extra, onCreate reads it back into the message view as HTML, and onBackPressed hands
 * leaving the screen to the injected logout helper.
 */
package com.lanbedex.citizenframeworklib.createaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.common.launchIntent
import com.lanbedex.citizenframeworklib.databinding.ActivityAccountCreatedBinding
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil
import com.lanbedex.dm.framework.utils.StringUtil
import javax.inject.Inject

private const val SUCCESS_TEXT = "successText"

/**
 * Displays a message telling the user that an account was created
 */
class AccountCreatedActivity : AppCompatActivity() {

    /**
     * Injection runs in the initializer, so logoutRequestUtil is set before onCreate or any back
     * press reads it; otherwise reading the lateinit field would throw.
     */
    init {
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    @Inject
    lateinit var logoutRequestUtil: BaseLogoutRequestUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityAccountCreatedBinding>(this, R.layout.activity_account_created).also {
            StringUtil.setHTML(intent.getStringExtra(SUCCESS_TEXT), it.messageView)
            // The login button reuses the back handling, so pressing it also starts a logout
            // instead of navigating directly.
            it.loginButton.setOnClickListener {_ ->
                onBackPressed()
            }
            setSupportActionBar(it.toolbar)
        }
    }

    /**
     * Back handling does a full logout instead of simply closing the activity.
     */
    override fun onBackPressed() {
        logoutRequestUtil.logout(true, false, false, bundleOf("suppressBiometric" to true), false)
        //the activity is not finished here; the logout takes care of leaving this screen
    }

    companion object {
        fun launch(context: Context, successText: String) {
            val intent = Intent(context, AccountCreatedActivity::class.java).also {
                it.putExtra(SUCCESS_TEXT, successText)
            }
            context.launchIntent(intent)
        }
    }
}
