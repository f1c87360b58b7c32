/*
 * Hosts the local forgot password form with its navigation hidden and a close button in the
 * toolbar. Saving from the menu stores the form and passes the result's data to the view model.
 * The view model's success event then shows the server message in an alert whose OK button logs
 * the user out.
 */
package com.lanbedex.citizenframeworklib.forgotpassword

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.common.ToolbarNavigationButton
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.citizenframeworklib.forms.LocalFormActivity
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil
import com.lanbedex.dm.framework.utils.AlertUtil
import javax.inject.Inject

/**
 * Presents the forgot password form; sending it asks the server to e-mail a reset link, after
 * which the user returns to the login screen.
 */
class ForgotPasswordActivity : LocalFormActivity() {

    /**
     * The view model is created lazily on first use and is kept across configuration changes by
     * the activity's store.
     */
    override val viewModel: ForgotPasswordViewModel by viewModels()

    @Inject
    lateinit var logoutRequestUtil: BaseLogoutRequestUtil

    /**
     * Injection runs at construction, before onCreate, so logoutRequestUtil is set before any
     * success event can arrive.
     */
    init {
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    override val screenName: String
        get() = "forgotPasswordActivity"

    override fun hideNavigation(): Boolean {
        return true
    }

    override val toolbarNavigationButton: ToolbarNavigationButton
        get() = ToolbarNavigationButton.CLOSE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the activity as owner stops delivery once the activity is destroyed.
        viewModel.requestSuccessEvent.observe(this) { message ->
            val buttonClickListener = DialogInterface.OnClickListener { _, _ ->
                logoutRequestUtil.logout(true, false, false, bundleOf("suppressBiometric" to true), false)
            }
            AlertUtil().showChoiceAlert(this, message, getString(R.string.ok), buttonClickListener, null, null)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.reset_password, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.reset_password_save -> {
                // The form is saved first, and the request goes out only from the callback, using
                // the saved result's data.
                getFormFragment().saveDataToDB(false, true, true) { result ->
                    viewModel.save(result.data)
                }
                true
            }
            else -> false
        }
    }
}
