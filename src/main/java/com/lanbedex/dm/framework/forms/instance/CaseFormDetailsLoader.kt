/*
 * Picks the fragment that shows a case form instance's details. It uses the completed-form screen
 * when the instance has a completion time and its completed-form definition has fields. Otherwise
 * it uses the generic container in EXISTING mode.
 */
package com.lanbedex.dm.framework.forms.instance

import androidx.fragment.app.Fragment
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.CaseFormInstance
import com.lanbedex.dm.framework.forms.instance.completed.CompletedCaseFormDynamicScreenFragment
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.dm.framework.utils.hasFields

object CaseFormDetailsLoader {

    fun loadDetailsFragment(caseFormInstance: CaseFormInstance): Fragment {
        val formName = caseFormInstance.caseFormType.completedFormName
        val formDefinitionInputStreamProvider = DynamicScreenLoader.readIfExists(formName)
        // Both checks must pass: a completed instance whose completed-form definition is missing
        // or has no fields still falls through to the container.
        return if (StringUtil.isNotNullOrEmpty(caseFormInstance.completedDateTime) && formDefinitionInputStreamProvider.hasFields()) {
            CompletedCaseFormDynamicScreenFragment.newInstance(caseFormInstance, formName!!)
        } else {
            // formRelatable must be set on the instance here, or the non-null assertion throws.
            CaseFormInstanceContainerFragment.newInstance(caseFormInstance, caseFormInstance.formRelatable!!,
                    false, FormInstanceFragment.FormInstanceMode.EXISTING, false)
        }
    }
}
