/*
 * Shows a change-password screen whose three password fields are built at runtime by a
 * FormGenerator, and submits them through ChangePasswordViewModel. Injection in the constructor
 * supplies CitizenSharedPreferences, which initForm reads for the new-password regex, its error
 * message and the helper text, so it must happen before onCreate. The save menu item validates the
 * form, then passes the current and new values to the view model. The view model's
 * operationComplete result is shown in an alert, and only a successful result leaves the screen.
 */
package com.lanbedex.citizenframeworklib.password

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceDataBindingActivity
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.databinding.ActivityChangePasswordBinding
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.utils.AlertUtil
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.dm.framework.utils.ViewUtil
import com.lanbedex.dm.framework.views.dynamicforms.FormPassword
import java.util.HashMap
import javax.inject.Inject

/**
 * Field IDs used both to build the form and to look up widgets and saved values, so each must stay
 * identical in all places.
 */
private const val CURRENT_AUTH_ID = "currentAuth"
private const val NEW_AUTH_ID = "newAuth"
private const val CONFIRM_AUTH_ID = "confirmAuth"

class ChangePasswordActivity :
    BaseSelfServiceDataBindingActivity<ActivityChangePasswordBinding>() {

    @Inject
    lateinit var citizenSharedPreferences: CitizenSharedPreferences

    private val viewModel: ChangePasswordViewModel by viewModels()
    /**
     * Holds the generated widgets; getWidget, validateForm and saveFormHashMap all read the form
     * that initForm builds into this instance.
     */
    private val formGenerator = FormGenerator()

    init {
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_change_password
    }

    override fun getCoordinatorLayout(): CoordinatorLayout {
        return findViewById(R.id.coordinator)
    }

    /**
     * This screen hosts no fragment.
     */
    override fun getCurrentFragment(): Fragment? {
        return null
    }

    override fun getScreenName(): String {
        return "changePassword"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Exposes the view model to the data-binding layout.
        binding.viewModel = viewModel
        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.toolbar.setNavigationContentDescription(R.string.nav_button_back)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        initForm()

        // Fires once the view model reports a result. The alert's confirm button closes the screen
        // only when success is true, so a failure leaves the entered form for another attempt.
        viewModel.operationComplete.observe(this) { result ->
            AlertUtil().showNotificationAlert(
                this,
                result.message,
                getString(R.string.change_password_complete_confirm)
            ) { _, _ ->
                if (result.success) {
                    onBackPressed()
                }
            }
        }

    }

    private fun initForm() {
        val regex = citizenSharedPreferences.changePasswordRegex
        // A null or empty regex means no extra rule on the new password; otherwise one Validation
        // pairs the regex with the message stored in preferences.
        val validations = if (StringUtil.isNullOrEmpty(regex)) emptyList() else {
            listOf(
                Validation(regex, citizenSharedPreferences.changePasswordInvalidNewPassword)
            )
        }
        val fields = listOf(
            FormField.builder()
                .withLabel(getString(R.string.change_password_current_password_label))
                .withFieldType("password").withFieldID(CURRENT_AUTH_ID).withMandatory(
                    true
                ).build(),
            FormField.builder()
                .withLabel(getString(R.string.change_password_new_password_label))
                .withFieldType("password").withFieldID(NEW_AUTH_ID)
                .withValidations(validations).withMandatory(
                    true
                ).build(),
            FormField.builder()
                .withLabel(getString(R.string.change_password_confirm_password_label))
                .withFieldType("password").withFieldID(CONFIRM_AUTH_ID).withMandatory(
                    true
                ).build()
        )
        val context: Context = this
        val helperText = TextView(context).apply {
            text = citizenSharedPreferences.changePasswordInstructions
        }
        // Widgets exist only after this call, so the getWidget lookups below must follow it; the
        // form is built inside formContainer together with the helper text.
        formGenerator.generateForm(
            "",
            fields,
            HashMap(),
            binding.formContainer,
            context,
            helperText,
            emptyList()
        )

        (formGenerator.getWidget(CONFIRM_AUTH_ID) as? FormPassword)?.apply {
            // Returns an error string when the confirm field differs from the current new-password
            // value, and null otherwise. A new value of "abc12" with a confirm value of "abc1"
            // yields form_password_save_error, while matching values yield null.
            setPasswordChangeListener { id, value ->
                when {
                    (id == CONFIRM_AUTH_ID && value != formGenerator.getWidget(
                        NEW_AUTH_ID
                    )?.value) -> getString(R.string.form_password_save_error)
                    else -> null
                }
            }
        }

        // Show the strength indicator on the new password field
        (formGenerator.getWidget(NEW_AUTH_ID) as? FormPassword)?.showStrengthIndicator(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.change_password, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.change_password_save) {
            // Nothing is sent unless every field passes its mandatory and validation checks.
            if (formGenerator.validateForm()) {
                val tokens = formGenerator.saveFormHashMap()
                // The map is keyed by the field IDs, and the non-null assertions throw if either
                // key is absent; the confirm value is not sent.
                viewModel.changePassword(tokens[CURRENT_AUTH_ID]!!, tokens[NEW_AUTH_ID]!!)
            }
            // The item counts as handled even when validation fails.
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so each close through finish gets the slide-out transition.
        ViewUtil.slideOutActivity(this)
    }
}
