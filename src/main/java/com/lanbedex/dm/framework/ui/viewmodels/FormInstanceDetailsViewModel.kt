/*
 * Completes a case form instance on the server and records the server's answer locally.
 * sendCompleteRequest stamps the instance with the current UTC time and the signed-in user. It
 * then builds an update request if the instance already has a server ID, or a create request if
 * not, and hands it to the request utility. updateFormSORID copies the ID, status and permission
 * flags from a server response back onto the instance and saves it, while onSubmitError only
 * clears the completion time.
 */
package com.lanbedex.dm.framework.ui.viewmodels

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.CaseFormInstance
import com.lanbedex.dm.framework.db.CaseFormInstanceDao
import com.lanbedex.dm.framework.db.FormInstance
import com.lanbedex.dm.framework.db.FormType
import com.lanbedex.dm.framework.json.JSONCreateFormInstanceRequest
import com.lanbedex.dm.framework.json.JSONDateTime
import com.lanbedex.dm.framework.json.JSONFormInstanceRequest
import com.lanbedex.dm.framework.json.JSONUpdateFormInstanceRequest
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.upload.FormInstanceUploadHandler
import com.lanbedex.dm.framework.utils.DateUtil
import java.util.Date
import org.json.JSONObject

class FormInstanceDetailsViewModel(application: Application) :
    BaseFormInstanceDetailsViewModel<CaseFormInstance>(application) {

    override fun sendCompleteRequest(
        xFormInstance: CaseFormInstance,
        serverRequestUtil: BaseServerRequestUtil
    ) {
        // The completion fields are set on the instance first, because both request branches below
        // read them back from it.
        xFormInstance.setCompletedDateTime(DateUtil.getUTCDateTimeString(Date()))
        xFormInstance.completedBy = sharedPreferences.currentAuthName
        xFormInstance.completedByFullName = sharedPreferences.userFullName
        val relatableFormInstance: FormInstance = xFormInstance.formInstance
        val formRelatable = xFormInstance.formRelatable
        val relatedType = formRelatable.formRelatableType.toString()
        // Form data is gathered once and reused by whichever request is built.
        val formData = FormInstanceUploadHandler.getFormData(formRelatable, relatableFormInstance)
        // A form that already has a server ID is updated, otherwise it is created
        val requestData: JSONFormInstanceRequest =
            if (!xFormInstance.sorid.isNullOrEmpty()) {
                // An update names the form only by its server ID, so it sends no type names,
                // version number or creation details.
                val request = JSONUpdateFormInstanceRequest()
                request.setRelatedType(relatedType)
                request.setCaseFormID(xFormInstance.sorid)
                request.formDataDirName = relatableFormInstance.formDataDir
                request.setFormData(formData)
                // Both branches send the form as not editable, since completion locks it.
                request.setEditable(false)
                request.formDataDirName = relatableFormInstance.formDataDir
                request.setSummary(relatableFormInstance.summary)
                request.setCustomData(FormInstanceUploadHandler.getDynamicData(xFormInstance))
                request.setCompletedDateTime(xFormInstance.completedDateTime)
                request.setCompletedBy(xFormInstance.completedBy)
                request
            } else {
                // A create request carries everything the server needs to make a new record: the
                // related object's ID, the case form and form type names, the type version number,
                // the creating user and the creation time.
                val request = JSONCreateFormInstanceRequest()
                val caseFormType = xFormInstance.caseFormType
                val formType: FormType = caseFormType.formType
                val formTypeVersion = xFormInstance.formInstance.formTypeVersion
                request.relatedID = formRelatable.sorid
                request.relatedType = relatedType
                request.setEditable(false)
                request.createdDateTime = JSONDateTime.from(xFormInstance.createdDateTime)
                request.summary = relatableFormInstance.summary
                request.setCustomData(FormInstanceUploadHandler.getDynamicData(xFormInstance))
                request.setCompletedDateTime(xFormInstance.completedDateTime)
                request.relatedType = relatedType
                request.username = xFormInstance.username
                request.formDataDir = relatableFormInstance.formDataDir
                request.formData = formData
                request.caseFormTypeName = caseFormType.name
                request.formTypeName = formType.name
                request.createdDateTime = JSONDateTime.from(xFormInstance.createdDateTime)
                request.formTypeVersionNumber = formTypeVersion.formTypeVersionNumber
                request.setCompletedBy(xFormInstance.completedBy)
                request.setCompletedByFullName(xFormInstance.completedByFullName)
                request
            }
        // Dispatch goes by the request's runtime type, so exactly one of the two server calls runs
        // for the object built above.
        if (requestData is JSONCreateFormInstanceRequest) {
            serverRequestUtil.createCaseFormInstance(requestData)
        } else if (requestData is JSONUpdateFormInstanceRequest) {
            serverRequestUtil.updateCaseFormInstance(requestData)
        }
    }

    /**
     * Only the completion time is reverted; completedBy and completedByFullName keep the values
     * set in sendCompleteRequest.
     */
    override suspend fun onSubmitError(xFormInstance: CaseFormInstance) {
        xFormInstance.setCompletedDateTime(null)
    }

    override suspend fun updateFormSORID(response: JSONObject, xFormInstance: CaseFormInstance) {
        // Editable defaults to false, so a response without the editable key leaves the form
        // locked.
        xFormInstance.isEditable = false
        // Each field is copied only when its key is present, so values the response leaves out
        // keep their current local values.
        if (response.has("caseFormID")) {
            xFormInstance.sorid = response.getString("caseFormID")
        }
        if (response.has(statusKey)) {
            xFormInstance.status = response.getString(statusKey)
        }
        if (response.has(editableKey)) {
            xFormInstance.isEditable = response.getBoolean(editableKey)
        }
        if (response.has(completableKey)) {
            xFormInstance.setCanComplete(response.getBoolean(completableKey))
        }
        if (response.has(deletableKey)) {
            xFormInstance.setCanDelete(response.getBoolean(deletableKey))
        }
        // The merged state is written back through the DAO, so the server's ID and flags persist
        // locally.
        CaseFormInstanceDao.getInstance().update(xFormInstance)
    }

    /**
     * The message is resolved from resources on first access, not when the view model is built.
     */
    override val uploadQueueError: String by lazy {
        context.getString(R.string.form_complete_upload_error)
    }

    /**
     * Dependency injection is requested for each new instance as part of construction.
     */
    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    class Factory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored and a FormInstanceDetailsViewModel is always returned, so the
         * unchecked cast to T only holds when that type is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FormInstanceDetailsViewModel(application) as T
        }
    }
}
