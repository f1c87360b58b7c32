/*
 * Chooses which fragment shows an assessment instance. It returns the completed-form screen when
 * the instance has a completion time and its type's completed form has fields. Otherwise it
 * returns the ongoing container in EXISTING mode.
 */
package com.lanbedex.dm.framework.forms.instance

import androidx.fragment.app.Fragment

import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.AssessmentInstance
import com.lanbedex.dm.framework.forms.instance.completed.CompletedAssessmentDynamicScreenFragment
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.dm.framework.utils.hasFields

object AssessmentDetailsLoader {

    fun loadDetailsFragment(assessmentInstance: AssessmentInstance): Fragment {

        val assessmentType = assessmentInstance.assessmentType
        val completedFormName = assessmentType.completedFormName

        val completedFormData = DynamicScreenLoader.readIfExists(completedFormName)

        // Both checks must pass, so a completed instance whose type's completed form has no fields
        // still opens the ongoing container.
        return if (StringUtil.isNotNullOrEmpty(assessmentInstance.completedDateTime) && completedFormData.hasFields()) {
            // Show completed form
            CompletedAssessmentDynamicScreenFragment.newInstance(assessmentInstance, completedFormName!!)
        } else {
            // Show ongoing form
            AssessmentInstanceContainerFragment.newInstance(assessmentInstance, assessmentInstance.assessmentRelatable!!, false,
                    FormInstanceFragment.FormInstanceMode.EXISTING, false)
        }

    }
}
