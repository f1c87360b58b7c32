/*
 * Builds a password prompt as an alert dialog and checks the typed text offline against the saved
 * login name. onCreateDialog wraps a single-line password field in a padded frame and attaches the
 * buttons. Dependency injection runs at construction, so sharedPreferences is set before any
 * button handler reads it.
 */
package com.lanbedex.dm.framework.ui.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.SecurityUtil
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import org.raltalor.collect.android.views.DMEditText

/**
 * An [androidx.fragment.app.DialogFragment] that asks for the user's password
 * to unlock a details screen.
 *
 * When the entered password is correct, the dialog sends a local broadcast
 * with the action [BROADCAST_DETAILS_UNLOCK].
 */
class PasswordUnlockDialogFragment : DialogFragment() {

  @Inject lateinit var sharedPreferences: LanbedexSharedPreferences

  companion object {

    const val BROADCAST_DETAILS_UNLOCK = "broadcastDetailsUnlock"
  }

  /**
   * Injection happens in the constructor rather than in a lifecycle callback, so the field is
   * filled before onCreateDialog and every click.
   */
  init {
    InjectionWrapper.getInstance()
      .getLanbedexApplication()
      .lanbedexComponent
      .inject(this)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val context = requireContext()
    val fragment = this

    // Layout the dialog's view
    val frame = FrameLayout(context)
    frame.apply {
      val res = this.resources
      // The same horizontal padding goes on both sides and the same vertical padding on top and
      // bottom.
      val horizontalPadding = res.getDimensionPixelSize(R.dimen.details_unlock_horizontal_padding)
      val verticalPadding = res.getDimensionPixelSize(R.dimen.details_unlock_vertical_padding)
      setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    val layout = TextInputLayout(context)
    val editText = DMEditText(context)
    editText.apply {
      this.setSingleLine(true)
      this.inputType = (InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD)
    }
    layout.addView(editText)
    layout.hint = this.getString(R.string.details_unlock_alert_label)
    frame.addView(layout)

    // Set up and return the dialog
    val alertBuilder = AlertDialog.Builder(context)
    alertBuilder.setTitle(R.string.details_unlock_alert_message)
    alertBuilder.setPositiveButton(R.string.details_unlock_alert_yes, { _, _ ->
      val localUsername: String =
        sharedPreferences.loginAuthName
      val enteredPassword: String = editText.text.toString()
      // The name and password are joined with no separator, so "ana" plus "pw1" gives "anapw1",
      // the one string checkOfflineCredentials receives.
      val combinedCreds = localUsername + enteredPassword
      val securityUtil: SecurityUtil = SecurityUtil.getInstance()

      if (securityUtil.checkOfflineCredentials(combinedCreds)) {
        // Tell the listening details screen to remove its lock.
        val detailUnlockIntent = Intent(BROADCAST_DETAILS_UNLOCK)
        // The context is fetched when the button is clicked, not reused from dialog creation.
        val manager =
          LocalBroadcastManager.getInstance(fragment.requireContext())
        manager.sendBroadcast(detailUnlockIntent)
      } else {
        // A wrong password opens a separate alert through the parent fragment manager, and no
        // unlock broadcast is sent.
        AlertDialogFragment.newInstance(
          "ignore",
          fragment.getString(R.string.details_unlock_fail_title),
          fragment.getString(R.string.details_unlock_fail_message),
          fragment.getString(R.string.details_unlock_fail_confirm),
          null,
          true,
          Bundle()
        ).show(parentFragmentManager, null)
      }
    })
    alertBuilder.setNegativeButton(R.string.details_unlock_alert_cancel, { _, _ ->
      fragment.dismiss()
    })
    alertBuilder.setView(frame)

    // Unlike the logout dialog, this one can be closed with back or an outside touch without
    // pressing either button.
    isCancelable = true

    return alertBuilder.create()
  }
}
