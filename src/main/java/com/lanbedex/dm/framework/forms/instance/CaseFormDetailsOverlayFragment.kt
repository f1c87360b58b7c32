/*
 * Case-form variant of the details overlay. It loads a CaseFormInstance by the id stored in its
 * arguments. It answers the base class's hooks (titles, form names, editability, clients, dynamic
 * data and saving) from that instance, its type and its relatable.
 */
package com.lanbedex.dm.framework.forms.instance

import androidx.core.os.bundleOf
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.CaseFormInstance
import com.lanbedex.dm.framework.db.CaseFormInstanceDao
import com.lanbedex.dm.framework.db.CaseFormType
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.db.relatables.FormRelatable
import com.lanbedex.dm.framework.utils.FormGenerator

class CaseFormDetailsOverlayFragment : BaseFormDetailsOverlayFragment() {

    /**
     * Read once on first access and shared by the two lazies below; requireArguments throws if the
     * fragment was not built with arguments.
     */
    private val caseFormInstance: CaseFormInstance by lazy {
        CaseFormInstanceDao.getInstance().read(requireArguments().getLong(KEY_FORM_ID))
    }
    private val caseFormType: CaseFormType by lazy { caseFormInstance.caseFormType }
    private val caseFormRelatable: FormRelatable by lazy { caseFormInstance.formRelatable }


    /**
     * Writes the same loaded instance back through the DAO whatever syncToServer is.
     */
    override fun updateDatabase(syncToServer: Boolean) {
        CaseFormInstanceDao.getInstance().update(caseFormInstance)
    }

    override fun isEditable() = caseFormInstance.isEditable

    override fun getViewScreenTitle() = getString(R.string.case_form_details_title)

    override fun getEditScreenTitle() = getString(R.string.edit_case_form_details_title)

    /**
     * A missing view form name becomes an empty string, while the edit form name is passed through
     * as returned.
     */
    override fun getViewFormName() = caseFormType.viewFormName.orEmpty()

    override fun getEditFormName() = caseFormType.editFormName

    override fun listClients(): List<Client> = caseFormRelatable.getClientRelatable().clients

    override fun getDynamicDataRelatable(): DynamicDataRelatable = caseFormInstance

    companion object {

        private const val KEY_FORM_ID = "formID"

        /**
         * Only the internal id goes into the bundle, so the instance is re-read from the DAO on
         * first use; editMode selects EDIT or VIEW for the formMode argument.
         */
        fun newInstance(caseFormInstance: CaseFormInstance, editMode: Boolean) = CaseFormDetailsOverlayFragment().apply {
            arguments = bundleOf(
                    KEY_FORM_ID to caseFormInstance.internalID,
                    "formMode" to if (editMode) FormGenerator.FormMode.EDIT else FormGenerator.FormMode.VIEW
            )
        }
    }
}
