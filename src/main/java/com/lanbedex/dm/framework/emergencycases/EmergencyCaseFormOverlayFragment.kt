/*
 * A form screen that creates a new emergency case or edits an existing one. Which mode it uses
 * depends on whether the arguments carry a case ID that the DAO can read. The form has one
 * mandatory reference field, which is prefilled in edit mode. Save validates the form, rejects a
 * reference the DAO reports as existing, stores the case and queues an upload. It then sends a
 * create or edit result holding the case's internal ID and navigates back.
 */
package com.lanbedex.dm.framework.emergencycases

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.EmergencyCase
import com.lanbedex.dm.framework.db.EmergencyCaseDao
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.upload.EmergencyCaseUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.AlertUtil
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.setNavigationIconClose

import java.util.Date

import javax.inject.Inject

class EmergencyCaseFormOverlayFragment : DynamicScreenOverlayFragment() {

        @Inject
        lateinit var sharedPreferences: LanbedexSharedPreferences

        @Inject
        lateinit var uploadHandlerGroup: UploadHandlerGroup

        init {
            // Runs at construction, so the lateinit fields are set before any lifecycle callback.
            InjectionWrapper.getInstance().lanbedexComponent.inject(this)
        }

        private val existingEmergencyCase: EmergencyCase? by lazy {
            // The containsKey check is needed because getLong returns 0 for a missing key, which
            // would look like a real ID. Create instances have no arguments, so this gives null.
            val argEmergencyCaseID = arguments?.takeIf { it.containsKey(KEY_EMERGENCY_CASE_ID) }?.getLong(KEY_EMERGENCY_CASE_ID)
            argEmergencyCaseID?.run {
                EmergencyCaseDao.getInstance().read(this)
            }
        }
        /**
         * An ID whose DAO read returns null also leads to create mode.
         */
        private val isEditOperation: Boolean by lazy { existingEmergencyCase != null }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            setTitle(if (isEditOperation) R.string.edit_emergency_case_screen_title else R.string.new_emergency_case_screen_title)
            toolbar.setNavigationIconClose(requireActivity())
            toolbar.inflateMenu(R.menu.emergency_case)
            toolbar.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_save -> {
                        // An invalid form consumes the click and returns true without saving
                        // anything.
                        formGenerator.let {
                            if (!it.validateForm()) {
                                return@setOnMenuItemClickListener true
                            }
                        }
                        saveEmergencyCase()
                        true
                    }

                    else -> false
                }
            }
        }

        private fun saveEmergencyCase() {
            val objectFieldValuesHashMap = formGenerator.saveFormHashMap()
            // The reference is trimmed, so values that differ only by surrounding whitespace match
            // in the existence check.
            val refVal = objectFieldValuesHashMap[FIELD_REFERENCE]?.trim()
            val emergencyCaseDao = EmergencyCaseDao.getInstance()
            // When the DAO reports this reference, only an alert is shown, and nothing is written,
            // uploaded or sent.
            val exists = emergencyCaseDao.exists(refVal)
            if (exists) {
                AlertUtil().showNotificationAlert(
                    requireContext(),
                    getString(R.string.emergency_case_reference_exists),
                    getString(R.string.emergency_case_reference_exists_dismiss)
                )
            } else {

                val create = existingEmergencyCase == null
                val uploadAction: UploadAction
                val emergencyCase: EmergencyCase?
                if (create) {
                    uploadAction = UploadAction.OBJECT_CREATED
                    emergencyCase = EmergencyCase()
                    // New cases get the current time as a UTC string and are marked as having
                    // their details loaded.
                    emergencyCase.createdDateTime = DateUtil.getUTCDateTimeString(Date())
                    emergencyCase.isDetailsLoaded = true
                } else {
                    uploadAction = UploadAction.OBJECT_MODIFIED
                    emergencyCase = existingEmergencyCase
                }
                // Only the reference comes from the form. Other fields of an edited case keep
                // their stored values.
                emergencyCase?.reference = refVal

                if (create) {
                    // The case is written locally first. The upload request and the result then
                    // use this same object.
                    emergencyCaseDao.insert(emergencyCase)
                } else {
                    emergencyCaseDao.update(emergencyCase)
                }

                // queue an upload for both created and edited cases
                EmergencyCaseUploadHandler.createUploadRequest(
                    emergencyCase,
                    uploadAction,
                    uploadHandlerGroup,
                    sharedPreferences
                )
                // The result key tells creation apart from editing. The bundle holds the case's
                // internal ID and is sent before goBack leaves the screen.
                FragmentNavigator.getInstance().apply {
                    sendResult(
                        FragmentResult(
                            if (create) CREATE_RESULT_SUCCESS else EDIT_RESULT_SUCCESS,
                            bundleOf(
                                KEY_EMERGENCY_CASE_ID to emergencyCase?.internalID
                            )
                        )
                    )
                    goBack()
                }
            }
        }

        override fun listFields(): List<FormField> {
            return listOf(
                FormField.builder().withFieldID(FIELD_REFERENCE)
                    .withFieldType("edittext")
                    .withLabel(getString(R.string.emergency_case_reference_label)).withMandatory(true)
                    .build()
            )
        }

        override fun loadDefaultValues(): HashMap<String, String> {
            return HashMap<String, String>().apply {
                if (existingEmergencyCase != null) {
                    // Create mode leaves the map empty. A null stored reference shows as an empty
                    // field.
                    put(
                        FIELD_REFERENCE, existingEmergencyCase?.reference ?: ""
                    )
                }
            }
        }

        companion object {
            /**
             * The key of the case ID in the arguments and also in the result bundle.
             */
            const val KEY_EMERGENCY_CASE_ID = "emergencyCaseID"
            const val CREATE_RESULT_SUCCESS = "emergencyCaseFormCreateResultSuccess"
            const val EDIT_RESULT_SUCCESS = "emergencyCaseFormEditResultSuccess"
            private const val FIELD_REFERENCE = "reference"

            /**
             * Only edit instances carry the ID argument. newCreateInstance sets none, which
             * selects create mode.
             */
            fun newEditInstance(emergencyCase: EmergencyCase) =
                EmergencyCaseFormOverlayFragment().apply {
                    arguments = bundleOf(
                        KEY_EMERGENCY_CASE_ID to emergencyCase.internalID
                    )
                }

            fun newCreateInstance() =
                EmergencyCaseFormOverlayFragment().apply {
                }
        }

}
