/*
 * Handles a case form save result inside a transaction. A complete result clears exit. If the
 * fragment's details check passes, it also shows a confirmation dialog under
 * FORM_COMPLETE_REQUEST_CODE in the child fragment manager. Any other result marks the screen as
 * closing and requests a sync.
 */
package com.lanbedex.dm.framework.forms.instance

import android.content.Context
import android.os.Bundle
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.forms.SaveFormResult
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment

class CaseFormInstanceContainerFragmentSavingCompleteWork(private val result: SaveFormResult,
                                  private val fragment: CaseFormInstanceContainerFragment,
                                  private val context: Context) : Transaction.Work() {

    override fun work() {
        // A complete result keeps the screen open until the user confirms in the dialog; an
        // invalid details check shows nothing and the screen stays open.
        if (result.isComplete) {
            // Cleared even when the details check fails, so a complete result never closes the
            // screen from here.
            result.isExit = false
            if (fragment.isDetailsValid(context)) {
                val args = Bundle()
                AlertDialogFragment.newInstance(
                        CaseFormInstanceContainerFragment.FORM_COMPLETE_REQUEST_CODE,
                        fragment.getString(R.string.case_form_complete_confirmation_title),
                        fragment.getString(R.string.case_form_complete_confirmation_message),
                        fragment.getString(R.string.form_complete_confirm_positive),
                        fragment.getString(R.string.form_complete_confirm_negative),
                        true,
                        args
                ).show(fragment.childFragmentManager, null)
            }
        } else {
            // Set before the sync request so the result of the sync closes the screen.
            fragment.closingScreen = true
            fragment.syncRequest()
        }
    }
}
