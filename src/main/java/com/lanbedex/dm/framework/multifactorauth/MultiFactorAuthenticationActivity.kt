/*
 * The screen sends the trimmed text of the field to the view model and reacts to two of its
 * outputs. The progress output shows the spinner and disables the button while a request runs. The
 * result output opens the first screen, shows the error under the field, or asks for a captcha.
 * After a captcha, the field's current text is sent again together with the token. Subclasses
 * supply only the destination screen.
 */
package com.lanbedex.dm.framework.multifactorauth

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.lanbedex.dm.framework.databinding.ActivityMultiFactorAuthenticationBinding
import com.lanbedex.dm.framework.ui.dialogs.CaptchaDialog

/**
 * Asks for the one-time code sent to the user after a login that requires it, with the server's
 * text passed as the "message" extra, and verifies it. The app decides where to go next.
 */
abstract class MultiFactorAuthenticationActivity : AppCompatActivity(), CaptchaDialog.CaptchaParent {

    private lateinit var binding: ActivityMultiFactorAuthenticationBinding
    private val viewModel: MultiFactorAuthenticationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMultiFactorAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing "message" extra gives null, and the message view then shows no text.
        binding.multiFactorMessage.text = intent.getStringExtra("message")
        // The button always sends without a token; a captcha token is added only on the path
        // through receiveCaptchaResult.
        binding.multiFactorLoginButton.setOnClickListener { sendCode(null) }

        viewModel.progressEvent.observe(this) { inProgress ->
            binding.multiFactorProgress.visibility = if (inProgress) View.VISIBLE else View.GONE
            // Disabling the button while a request runs stops another tap from starting a second
            // request during the first.
            binding.multiFactorLoginButton.isEnabled = !inProgress
        }
        viewModel.resultEvent.observe(this) { result ->
            when (result) {
                is MultiFactorResult.MultiFactorSuccessResult -> showFirstScreen()
                // The captcha token comes back through receiveCaptchaResult, which resends the code.
                is MultiFactorResult.MultiFactorCaptchaResult -> CaptchaDialog().show(supportFragmentManager, "")
                is MultiFactorResult.MultiFactorErrorResult -> binding.textInputLayout.error = result.message
            }
        }
    }

    private fun sendCode(captchaCode: String?) {
        // The previous error is cleared before each send, so a stale message does not stay on
        // screen while the new request runs.
        binding.textInputLayout.error = null
        viewModel.sendRequest(binding.multiFactorField.text.toString().trim(), captchaCode)
    }

    override fun receiveCaptchaResult(token: String) {
        sendCode(token)
    }

    /**
     * Opens the app's first screen once the code has been verified.
     */
    protected abstract fun showFirstScreen()
}
