/*
 * Completes an assessment instance by sending it to the server and applies the server's reply to
 * the local record, by overriding hooks of BaseFormInstanceDetailsViewModel. sendCompleteRequest
 * stamps completion details on the instance, then builds either a create or an update request from
 * it and sends that through the given BaseServerRequestUtil. updateFormSORID copies the server ID,
 * status and permission flags from the JSON response onto the same instance and saves it through
 * AssessmentInstanceDao. onSubmitError clears the completion time that sendCompleteRequest set.
 */
package com.lanbedex.dm.framework.ui.viewmodels

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.AssessmentInstance
import com.lanbedex.dm.framework.db.AssessmentInstanceDao
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.json.JSONAssessmentInstanceRequest
import com.lanbedex.dm.framework.json.JSONCreateAssessmentInstanceRequest
import com.lanbedex.dm.framework.json.JSONDateTime
import com.lanbedex.dm.framework.json.JSONUpdateAssessmentInstanceRequest
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.upload.AssessmentInstanceUploadHandler
import com.lanbedex.dm.framework.utils.CodeLookupCollection
import com.lanbedex.dm.framework.utils.DateUtil
import java.util.Date
import org.json.JSONObject

class AssessmentInstanceDetailsViewModel(application: Application) :
    BaseFormInstanceDetailsViewModel<AssessmentInstance>(application) {

    /**
     * Lazy, so the string resource is read only the first time the error text is needed.
     */
    override val uploadQueueError: String by lazy {
        context.getString(R.string.assessment_complete_upload_error)
    }

    class Factory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked, so this factory returns an
            // AssessmentInstanceDetailsViewModel whatever class is requested.
            return AssessmentInstanceDetailsViewModel(application) as T
        }
    }

    init {
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this)
    }

    override fun sendCompleteRequest(xFormInstance: AssessmentInstance, serverRequestUtil: BaseServerRequestUtil) {
        // The completion fields are set before the request is built, because the shared setters
        // below read them back from the instance.
        xFormInstance.setCompletedDateTime(DateUtil.getUTCDateTimeString(Date()))
        xFormInstance.completedBy = sharedPreferences.currentAuthName
        xFormInstance.completedByFullName = sharedPreferences.userFullName

        val formInstance = xFormInstance.formInstance
        val assessmentRelatable = xFormInstance.assessmentRelatable
        val relatableType = assessmentRelatable.assessmentRelatableType.toString()

        //get formData into a string with internal client IDs replaced
        val formData = Transaction.get(object : Transaction.Getter<String>() {
            override fun get(): String {
                val clients = assessmentRelatable.getClientRelatable().clients
                return formInstance.replaceInternalClientIDs(clients)
            }
        }) as String

        val sorid = xFormInstance.sorid
        val request: JSONAssessmentInstanceRequest
        // A null or empty sorid means the server has no ID for this instance yet, so it is
        // created; otherwise the existing record is updated by that ID.
        if (sorid.isNullOrEmpty()) {
            //create the request
            val createRequest = JSONCreateAssessmentInstanceRequest()

            val assessmentType = xFormInstance.assessmentType
            val formType = assessmentType.formType
            val formTypeVersion = xFormInstance.formInstance.formTypeVersion

            createRequest.setRelatedID(assessmentRelatable.sorid)
            createRequest.setRelatedType(relatableType)
            createRequest.setUsername(xFormInstance.username)
            createRequest.setCreatedByFullName(xFormInstance.createdByFullName)
            createRequest.formDataDirName = formInstance.formDataDir
            createRequest.setAssessmentTypeName(assessmentType.name)
            createRequest.setFormTypeName(formType.name)
            createRequest.setCreatedDateTime(JSONDateTime.from(xFormInstance.createdDateTime))
            createRequest.setFormTypeVersionNumber(formTypeVersion.formTypeVersionNumber)

            request = createRequest
        } else {
            //create the request
            val updateRequest = JSONUpdateAssessmentInstanceRequest()

            updateRequest.setRelatedType(relatableType)
            updateRequest.setAssessmentID(xFormInstance.sorid)
            updateRequest.formDataDirName = formInstance.formDataDir
            request = updateRequest
        }
        // These fields are set on both request kinds; editable is sent as false because the
        // assessment is being completed.
        request.setFormData(formData)
        request.setEditable(false)
        request.setSummary(formInstance.summary)
        request.setCustomData(AssessmentInstanceUploadHandler.getDynamicData(xFormInstance))
        request.setCompletedDateTime(xFormInstance.completedDateTime)
        request.setCompletedBy(xFormInstance.completedBy)
        request.setCompletedByFullName(xFormInstance.completedByFullName)

        if (request is JSONCreateAssessmentInstanceRequest) {
            serverRequestUtil.createAssessmentInstance(request)
        } else if (request is JSONUpdateAssessmentInstanceRequest) {
            serverRequestUtil.updateAssessmentInstance(request)
        }
    }

    override suspend fun updateFormSORID(response: JSONObject, xFormInstance: AssessmentInstance) {
        // The instance is made non-editable first and only becomes editable again if the response
        // carries editableKey as true.
        xFormInstance.isEditable = false
        // The sorid is replaced only when the response includes assessmentID, so a reply without
        // it keeps the current ID.
        if (response.has("assessmentID")){
            xFormInstance.sorid = response.getString("assessmentID")
        }
        if (response.has(statusKey)) {
            val status = response.getString(statusKey)
            // The localised status stays empty if the status is blank or has no DMAssessmentStatus
            // lookup; for example, an unknown code stores that code as status and "" as
            // localisedStatus.
            var localisedStatus = ""
            if (!status.isNullOrBlank()) {
                val lookup = CodeLookupCollection.getInstance()
                    .get("DMAssessmentStatus", status, true)
                if (lookup != null) {
                    localisedStatus = lookup.value ?: ""
                }
            }
            xFormInstance.status = status
            xFormInstance.localisedStatus = localisedStatus
        }
        if (response.has(editableKey)) {
            xFormInstance.isEditable = (response.getBoolean(editableKey))
        }
        if (response.has(completableKey)) {
            xFormInstance.setCanComplete(response.getBoolean(completableKey))
        }
        if (response.has(deletableKey)) {
            xFormInstance.setCanDelete(response.getBoolean(deletableKey))
        }

        // The instance is saved once, after all fields are applied; flags missing from the
        // response keep their earlier values.
        AssessmentInstanceDao.getInstance().update(xFormInstance)
    }

    override suspend fun onSubmitError(xFormInstance: AssessmentInstance) {
        // Only the completion time is reset; completedBy and completedByFullName keep the values
        // set in sendCompleteRequest.
        xFormInstance.setCompletedDateTime(null)
    }
}
