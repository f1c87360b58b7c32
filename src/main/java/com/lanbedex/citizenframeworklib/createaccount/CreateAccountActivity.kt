/*
 * Runs the account-creation form on top of LocalFormActivity, while the form content and the
 * server request live in CreateAccountViewModel. On the last page the next button is replaced by a
 * create-account button that saves the form and passes its data to viewModel.save. If the view
 * model then asks for a captcha, a CaptchaDialog is shown, and its result triggers a second save
 * with the captcha in the extras. A success event opens AccountCreatedActivity with the returned
 * text, and back navigation asks for confirmation before finishing.
 */
package com.lanbedex.citizenframeworklib.createaccount

import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.forms.LocalFormActivity
import com.lanbedex.dm.framework.ui.dialogs.CaptchaDialog
import com.lanbedex.dm.framework.utils.AlertUtil

/**
 * Most of the local form is defined in its viewModel.
 */
class CreateAccountActivity : LocalFormActivity(), CaptchaDialog.CaptchaParent {
    // Delegated property used to lazily instantiate the CreateAccountViewModel.
    override val viewModel: CreateAccountViewModel by viewModels()

    override val screenName: String
        get() = SCREEN_NAME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.requestSuccessEvent.observe(this, Observer {
            AccountCreatedActivity.launch(this, it!!)
        })
        viewModel.captchaRequiredEvent.observe(this) {
            CaptchaDialog().show(supportFragmentManager, "")
        }
    }

    override fun onPageTurn(lastPage: Boolean) {
        val formFragment = getFormFragment()

        if (lastPage) {
            formFragment.hidePreviousButtonIfDisabled()
            formFragment.setNextButtonVisible(false)
            formFragment.setExtraButton(getString(R.string.create_account_button)) {
                getFormFragment().saveDataToDB(false, true, true) { result ->
                    viewModel.save(result.data)
                }
            }
        } else {
            // Clears the create-account button when the user leaves the last page, so it only
            // appears on the final page.
            formFragment.setExtraButton(null, null)
            formFragment.setNextButtonVisible(true)
        }
    }

    override fun receiveCaptchaResult(captchaResult: String) {
        // Sends the current form data again because the captcha result arrives later, separately
        // from the first save call.
        viewModel.save(viewModel.formInstance.formData,
            bundleOf(CreateAccountViewModel.CAPTCHA to captchaResult))
    }

    override fun onBackPressed() {
        AlertUtil().showChoiceAlert(this,
            getString(R.string.create_account_cancel_message),
            getString(R.string.create_account_cancel_exit),
            DialogInterface.OnClickListener { _, _ -> finish() },
            getString(R.string.create_account_cancel_cancel),
            null
            )
    }

    /**
     * Returning true opts this screen out of the session timer.
     */
    override fun ignoreSessionTimer(): Boolean {
        return true
    }

    companion object {
        const val SCREEN_NAME = "createAccountActivity"
    }
}
