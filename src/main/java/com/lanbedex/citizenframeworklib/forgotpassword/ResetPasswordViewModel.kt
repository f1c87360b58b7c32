/*
 * Supplies the form name, the default error text and the request call that LocalFormViewModel
 * needs for the reset password form. makeRequest passes the form data and the token stored in the
 * extras to sendResetPasswordRequest.
 */
package com.lanbedex.citizenframeworklib.forgotpassword

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil
import com.lanbedex.citizenframeworklib.forms.LocalFormViewModel

class ResetPasswordViewModel(application: Application)
    : LocalFormViewModel(application) {

    override val formName: String = Companion.formName

    override val defaultServerErrorMessage: String =
        application.getString(R.string.reset_password_error)

    override fun makeRequest(
        context: Context, serverRequestUtil:
        CitizenServerRequestUtil,
        formData: String,
        extras: Bundle
    ) {
        serverRequestUtil.sendResetPasswordRequest(context, formData, extras.getString(token))
    }

    companion object {
        private const val formName = "ResetPasswordForm.xml"
        /**
         * The activity stores the URI token under this key, and makeRequest reads it back from the
         * extras.
         */
        const val token = "token"
    }
}
