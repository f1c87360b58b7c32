/*
 * Shows a two-field form for a new case, a mandatory reference and an optional address, inside the
 * base overlay. Tapping the save menu item validates the form. Only if validation passes does
 * saveCase build a Case from the entered values, store it through CaseDao, queue a creation
 * upload, broadcast its internal ID and navigate back. The reference and address IDs link the
 * fields declared in listFields to the keys read back from the form's hash map.
 */
package com.lanbedex.dm.framework.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.Case
import com.lanbedex.dm.framework.db.CaseDao
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.json.JSONLocation
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.upload.CaseUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.LocationUtil

import java.util.Date

import javax.inject.Inject

class NewCaseOverlayFragment : DynamicScreenOverlayFragment() {

    /**
     * REFERENCE and ADDRESS serve both as field IDs in listFields and as map keys in saveCase, so
     * the two uses must stay identical.
     */
    companion object {
        const val BROADCAST_CASE_ADDED = "addNewCase"
        private const val REFERENCE = "reference"
        private const val ADDRESS = "address"
    }

    init {
        // Injection runs at construction, so uploadHandlerGroup and sharedPreferences are set
        // before any lifecycle method reads them.
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.inflateMenu(R.menu.new_case)
        setTitle(R.string.diolog_case_heading_newcase)

        // The save item is reported as handled even when validation fails; in that case the
        // overlay stays open and nothing is saved.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_save) {
                if (formGenerator.validateForm()) {
                    saveCase()
                }
                return@setOnMenuItemClickListener true
            }
            return@setOnMenuItemClickListener false
        }
    }

    override fun listFields(): List<FormField> {
        val fields = mutableListOf<FormField>()
        val referenceField = FormField.builder()
                .withFieldID(REFERENCE)
                .withFieldType("edittext")
                .withLabel(getString(R.string.dialog_case_set_reference_title))
                .withMandatory(true)
                .withOrder(1)
                .build()

        val addressField = FormField.builder()
                .withFieldID(ADDRESS)
                .withFieldType("address")
                .withLabel(getString(R.string.dialog_case_set_address_title))
                .withMandatory(false)
                .withOrder(2)
                .build()

        fields.add(referenceField)
        fields.add(addressField)
        return fields
    }

    fun saveCase() {
        val fieldsWithValues = formGenerator.saveFormHashMap()
        val reference = fieldsWithValues[REFERENCE]
        val address = fieldsWithValues[ADDRESS]
        val context = requireContext()
        val newCase = Case().apply {
            setReference(reference)
            username = sharedPreferences.currentAuthName
            setCaseDetailsLoaded(true)
            dateAssigned = DateUtil.getISODateString(Date())
            setShowInList(true)
        }
        val location = JSONLocation()
        location.address = address
        if (!location.hasCoordinates()) {
            LocationUtil.getInstance(context).verifyLocation(location)
        }
        newCase.setLocation(location)

        // The case is inserted before the upload request is created and before its internalID is
        // broadcast, so code reacting to BROADCAST_CASE_ADDED runs after the DAO insert.
        CaseDao.getInstance().insert(newCase)

        CaseUploadHandler.createUploadRequest(newCase, UploadAction.OBJECT_CREATED,
                uploadHandlerGroup, sharedPreferences)

        val intent = Intent(BROADCAST_CASE_ADDED)
        intent.putExtra("caseID", newCase.internalID)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        // Navigating back comes last, after the broadcast, so the form closes only once the case
        // has been stored, queued and announced.
        FragmentNavigator.getInstance().goBack()
    }
}
