/*
 * Overlay screen that shows or edits an assessment instance's details. The first time any member
 * needs the instance, it is read by its internal ID from the fragment arguments, and its type and
 * relatable are derived lazily from it. The base class asks this class for titles, form names,
 * clients and the record holding the dynamic data. It calls updateDatabase to persist edits.
 */
package com.lanbedex.dm.framework.forms.instance

import androidx.core.os.bundleOf

import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.AssessmentInstance
import com.lanbedex.dm.framework.db.AssessmentInstanceDao
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.utils.FormGenerator

import java.sql.SQLException

class AssessmentDetailsOverlayFragment : BaseFormDetailsOverlayFragment() {

    /**
     * This read happens through the DAO on first access, so the arguments must already hold the ID
     * set by newInstance.
     */
    private val assessmentInstance by lazy {
        AssessmentInstanceDao.getInstance().read(requireArguments().getLong(KEY_ASSESSMENT_ID))
    }

    private val assessmentType by lazy {
        assessmentInstance.assessmentType
    }

    private val assessmentRelatable by lazy {
        assessmentInstance.assessmentRelatable
    }

    companion object {

        private const val KEY_ASSESSMENT_ID = "assessmentID"

        fun newInstance(assessmentInstance: AssessmentInstance, editMode: Boolean): AssessmentDetailsOverlayFragment {

            return AssessmentDetailsOverlayFragment().apply {
                // Only the ID key is read in this class, while formMode is stored as a FormMode
                // value chosen by editMode.
                arguments = bundleOf(
                        KEY_ASSESSMENT_ID to assessmentInstance.internalID,
                        "formMode" to if (editMode) FormGenerator.FormMode.EDIT else FormGenerator.FormMode.VIEW
                )
            }
        }
    }

    override fun getViewScreenTitle(): String {
        return getString(R.string.assessment_details_title)
    }

    override fun getEditScreenTitle(): String {
        return getString(R.string.edit_assessment_details_title)
    }

    override fun getViewFormName(): String {
        // A missing view form name becomes an empty string.
        return assessmentType.viewFormName.orEmpty()
    }

    override fun getEditFormName(): String {
        return assessmentType.editFormName
    }

    override fun listClients(): List<Client> {
        return assessmentRelatable.getClientRelatable().clients
    }

    override fun getDynamicDataRelatable(): DynamicDataRelatable {
        return assessmentInstance
    }

    @Throws(SQLException::class)
    override fun updateDatabase(syncToServer: Boolean) {
        // Writes back the same instance object that getDynamicDataRelatable returns.
        AssessmentInstanceDao.getInstance().update(assessmentInstance)
    }

    override fun isEditable(): Boolean {
        return assessmentInstance.isEditable
    }
}
