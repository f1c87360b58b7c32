/*
 * Shows a one-field form that asks for a case reference, then transfers the emergency case whose
 * id was passed in once the user confirms. Tapping the toolbar transfer item validates the form
 * and hands the reference to the view model. The view model answers through observed events: a
 * confirmation dialog whose yes button calls performTransfer, alert dialogs, a progress flag that
 * toggles the spinner, and completion or reload events that close the screen. The case is read
 * from the DAO using the id that newInstance stores in the arguments, so the fragment must be
 * created through newInstance.
 */
package com.lanbedex.dm.framework.emergencycases

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.EmergencyCase
import com.lanbedex.dm.framework.db.EmergencyCaseDao
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.models.DialogData
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.ui.viewmodels.TransferEmergencyCaseViewModel
import com.lanbedex.dm.framework.utils.AlertUtil

/**
 * overlay screen for transferring an emergency case
 */
class TransferEmergencyCaseOverlayFragment : DynamicScreenOverlayFragment() {

    /**
     * The factory builds the view model from the activity's application, and the view model is
     * scoped to this fragment.
     */
    private val viewModel: TransferEmergencyCaseViewModel by viewModels {
        TransferEmergencyCaseViewModel.Factory(requireActivity().application)
    }
    /**
     * Because this is lazy, the DAO read runs on first access, which here is only the confirmation
     * dialog's yes click. getLong yields 0 if the argument is absent.
     */
    private val emergencyCase: EmergencyCase by lazy {
        val internalID = requireArguments().getLong(
            EMERGENCY_CASE_ID
        )
        EmergencyCaseDao.getInstance().read(internalID)
    }

    init {
        // Injection runs at construction, before any lifecycle callback touches injected members.
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // setup action bar
        setTitle(R.string.emergency_case_transfer_title)
        setCloseIcon()
        // The inflated menu must contain the transfer_case item, or the click listener below never
        // sees it.
        toolbar.inflateMenu(R.menu.transfer_case)

        // handle transfer action selection
        toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.transfer_case) {
                // transfer action. validate form input and process the content
                if (formGenerator.validateForm()) {
                    // The saved map is keyed by field id, so CASE_REFERENCE_FIELD must match the
                    // id given in listFields.
                    val fieldContents = formGenerator.saveFormHashMap()
                    // Nothing is returned here; the outcome arrives later through the events
                    // observed below.
                    viewModel.loadTransferCaseID(fieldContents[CASE_REFERENCE_FIELD])
                }
                // The click counts as handled even when validation fails, so an invalid form
                // simply stays open. Other menu items return false.
                return@setOnMenuItemClickListener true
            }
            return@setOnMenuItemClickListener false
        }

        // setup progress spinner
        val progress = view.findViewById<ProgressBar>(R.id.activity_dynamic_overlay_progress)

        // observe transfer completion event
        viewModel.transferCompleteEvent
            .observe(viewLifecycleOwner) {
                // Completion and reload both leave the overlay by popping the navigator's back
                // stack.
                closeScreen()
            }

        // observe emergency case reloaded event
        viewModel.emergencyCaseReloadedEvent
            .observe(viewLifecycleOwner) {
                closeScreen()
            }

        // observe the operation in progress state
        viewModel.operationInProgress
            .observe(viewLifecycleOwner) { operationInProgress ->
                if (operationInProgress != null && operationInProgress) {
                    // show the spinner
                    progress.visibility = View.VISIBLE
                } else {
                    // hide the spinner
                    progress.visibility = View.GONE
                }
            }

        // observe alert dialog requests
        viewModel.showAlertEvent
            .observe(viewLifecycleOwner) { messageData: DialogData? ->
                if (messageData != null) {
                    AlertUtil().showNotificationAlert(
                        requireContext(),
                        messageData.message,
                        messageData.confirmationText,
                        messageData.confirmationClickListener,
                        true
                    )
                }
            }

        // observe transfer confirmation dialog requests
        viewModel.confirmTransferEvent
            .observe(viewLifecycleOwner) { messageData: DialogData? ->
                if (messageData != null) {
                    val transferConfirmationText = messageData.confirmationText
                    val transferAlternateText = getString(R.string.no)
                    // These extras keys must match the ones the view model puts in; a missing key
                    // passes null on to performTransfer.
                    val reference = messageData.extras.getString("transferCaseReference")
                    val advantageCaseID = messageData.extras.getString("transferCaseID")

                    // The "no" choice has a null listener, so that button performs no transfer.
                    AlertUtil().showChoiceAlert(
                        requireContext(),
                        messageData.message,
                        transferConfirmationText,
                        { _, _ -> viewModel.performTransfer(reference, emergencyCase, advantageCaseID) },
                        transferAlternateText,
                        null
                    )
                }
            }
    }

    private fun closeScreen() {
        FragmentNavigator.getInstance().goBack()
    }

    /**
     * The form has a single mandatory text field. Its id is what the menu handler reads back.
     */
    override fun listFields(): List<FormField> {
        return listOf(
            FormField
                .builder()
                .withLabel(getString(R.string.emergency_case_transfer_reference_label))
                .withFieldID(CASE_REFERENCE_FIELD)
                .withFieldType("edittext")
                .withMandatory(true)
                .build()
        )
    }

    companion object {
        private const val CASE_REFERENCE_FIELD = "caseReference"
        private const val EMERGENCY_CASE_ID = "emergencyCaseID"
        /**
         * Only internalID goes into the bundle, so after recreation the case is read again from
         * the DAO rather than restored as an object.
         */
        fun newInstance(
            emergencyCase: EmergencyCase
        ): TransferEmergencyCaseOverlayFragment {
            val fragment = TransferEmergencyCaseOverlayFragment()
            fragment.arguments = bundleOf(
                EMERGENCY_CASE_ID to emergencyCase.internalID
            )
            return fragment
        }
    }
}
