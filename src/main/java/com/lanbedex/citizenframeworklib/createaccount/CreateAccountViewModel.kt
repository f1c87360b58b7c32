/*
 * Supplies the form name, fallback error text and request call that LocalFormViewModel uses for
 * account creation. makeRequest forwards the form data along with any captcha string stored under
 * CAPTCHA in the extras, which is null when no captcha was added.
 */
package com.lanbedex.citizenframeworklib.createaccount

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil
import com.lanbedex.citizenframeworklib.forms.LocalFormViewModel

class CreateAccountViewModel(application: Application) :LocalFormViewModel(application) {

    override val formName = CREATE_ACCOUNT_FORM_NAME

    override val defaultServerErrorMessage: String = application.getString(R.string.create_account_error)

    override fun makeRequest(
        context: Context,
        serverRequestUtil: CitizenServerRequestUtil,
        formData: String,
        extras: Bundle
    ) {
        serverRequestUtil.sendCreateAccountRequest(context, formData, extras.getString(CAPTCHA))
    }

    companion object {
        const val CAPTCHA = "captcha"
        const val CREATE_ACCOUNT_FORM_NAME = "CreateAccountForm.xml"
    }
}
