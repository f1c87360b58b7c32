/*
 * Shows a non-cancelable dialog from the data sync logout layout that closes only when the view
 * model emits a dismiss event.
 */
package com.lanbedex.dm.framework.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.ui.viewmodels.DataSyncLogOutViewModel

class DataSyncLogOutDialog : DialogFragment(R.layout.data_sync_logout) {

  private val viewModel by viewModels<DataSyncLogOutViewModel>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    isCancelable = false // the user cannot dismiss the dialog; it closes on the dismiss event
    // Tying the observer to the view lifecycle stops dismiss callbacks once the dialog's view is
    // gone.
    viewModel.dismissEvent.observe(viewLifecycleOwner) { dismiss() }
  }
}
