/*
 * Supplies the forgot password specifics to the shared local form view model: which form file to
 * load, the fallback error text, and the server call that sends the form data.
 */
package com.lanbedex.citizenframeworklib.forgotpassword

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil
import com.lanbedex.citizenframeworklib.forms.LocalFormViewModel

class ForgotPasswordViewModel(application: Application) : LocalFormViewModel(application) {

    override val formName = FORGOT_PASSWORD_FORM_NAME

    /**
     * Read once from resources at construction, so it follows the language in effect when the view
     * model is created.
     */
    override val defaultServerErrorMessage: String = application.getString(R.string.reset_password_error)

    override fun makeRequest(
        context: Context,
        serverRequestUtil: CitizenServerRequestUtil,
        formData: String,
        extras: Bundle
    ) {
        serverRequestUtil.sendForgotPasswordRequest(context, formData)
    }

    companion object {
        const val FORGOT_PASSWORD_FORM_NAME = "ForgotPasswordForm.xml"
    }
}
