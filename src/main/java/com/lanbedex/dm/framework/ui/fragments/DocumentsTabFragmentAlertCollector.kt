/*
 * Flow collector for the documents tab's alert stream. Each non-null alert becomes a dialog with a
 * single OK button, and every emission ends by clearing the alert in the view model.
 */
package com.lanbedex.dm.framework.ui.fragments

import androidx.core.os.bundleOf

import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.AlertData
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows a one-button alert for each non-null value.
 */
internal class DocumentsTabFragmentAlertCollector(private val fragment: DocumentsTabFragment) : FlowCollector<AlertData?> {
    override suspend fun emit(value: AlertData?) {
        if (null != value) {
            val ignoreId = "ignore"
            val newFragment = AlertDialogFragment.newInstance(
                ignoreId,
                value.title,
                value.message,
                fragment.getString(R.string.ok),
                null,
                true,
                bundleOf()
            )
            // The child fragment manager ties the dialog to this fragment rather than to its
            // activity, and no tag is given.
            newFragment.show(fragment.childFragmentManager, null)
        }

        // Clears the alert after every emission, including null, so the same alert is not shown
        // twice when collection restarts.
        fragment.viewModel.clearAlert()
    }
}
