/*
 * Shows the reset password form and sends it through ResetPasswordViewModel. Pressing save first
 * writes the form through the form fragment, then hands the saved data and the token from the
 * launching URI to the view model. When the view model reports success, a dialog shows the
 * message, and its confirm button logs the user out with biometrics suppressed. Pressing back also
 * logs out instead of just closing the screen.
 */
package com.lanbedex.citizenframeworklib.forgotpassword

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.common.ToolbarNavigationButton
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.citizenframeworklib.forms.LocalFormActivity
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil
import com.lanbedex.dm.framework.utils.AlertUtil
import javax.inject.Inject

/**
 * This class is an Activity to present a reset password form to the user.
 * The processing of the form data is done in [ResetPasswordViewModel].
 *
 * The toolbar offers a save button that submits the form.
 */
@Keep
class ResetPasswordActivity : LocalFormActivity() {

    private val resetPasswordViewModel : ResetPasswordViewModel by viewModels()

    @Inject
    lateinit var logoutRequestUtil: BaseLogoutRequestUtil

    init {
        // Injection runs while the activity is constructed, so logoutRequestUtil is already set
        // before onCreate, the dialog button or the back press uses it.
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    override val viewModel: ResetPasswordViewModel
        get() = resetPasswordViewModel

    override val screenName: String
        get() = "resetPasswordActivity"

    override fun abortWhenActiveSession(): Boolean {
        return true
    }

    override fun hideNavigation(): Boolean {
        return true
    }

    override val toolbarNavigationButton: ToolbarNavigationButton
        get() = ToolbarNavigationButton.CLOSE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each success message from the view model opens a choice dialog in which only the confirm
        // button has a listener.
        viewModel.requestSuccessEvent.observe(this) {message ->
            val buttonClickListener = DialogInterface.OnClickListener { _, _ ->
                val bundle = bundleOf("suppressBiometric" to true)
                logoutRequestUtil.logout(true, false, false, bundle, false)
            }
            AlertUtil().showChoiceAlert(
                this,
                message,
                getString(R.string.reset_password_success_confirm),
                buttonClickListener,
                null,
                null
            )
        }
    }

    /**
     * Super is not called, so back never simply finishes the activity and always goes through
     * logout(true).
     */
    override fun onBackPressed() {
        logoutRequestUtil.logout(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.reset_password, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.reset_password_save -> {
                getFormFragment().saveDataToDB(false, true, true) { result ->
                    val token = this.intent.data?.getQueryParameter("token")
                    // With no URI or no token parameter nothing is sent, yet the menu press is
                    // still reported as handled.
                    if (token != null) {
                        viewModel.save(result.data, bundleOf(ResetPasswordViewModel.token to token))
                    }
                }
                true
            }
            else -> false
        }
    }
}
