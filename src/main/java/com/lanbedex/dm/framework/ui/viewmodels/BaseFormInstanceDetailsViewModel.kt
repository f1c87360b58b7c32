/*
 * Base view model for a form-details screen that can fill an editable form with data from the
 * server and submit a finished form. preloadForm chooses, from the form's editability, the
 * connection state and whether the form is new or resumed, whether to call fetchPrepopulateData.
 * fetchPrepopulateData builds a request inside Transaction.get and sends it asynchronously, and
 * handleJsonResponse merges the reply into the FormInstance before onPreloadEvent fires.
 * submitForm first drains the Uploader queue and then lets the subclass send the completion
 * request, routing the reply to updateFormSORID or onSubmitError. The injected lateinit fields
 * must be set before any of these run.
 */
package com.lanbedex.dm.framework.ui.viewmodels

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.XFormRelatableLoader
import com.lanbedex.dm.framework.db.FormInstance
import com.lanbedex.dm.framework.db.FormTypeVersion
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.forms.SaveFormListener
import com.lanbedex.dm.framework.forms.SaveFormToDBTask
import com.lanbedex.dm.framework.json.FormLoader
import com.lanbedex.dm.framework.json.JSONPrePopulateFormRequest
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.networking.HTTPResult
import com.lanbedex.dm.framework.networking.ServerResponse
import com.lanbedex.dm.framework.upload.UploadListener
import com.lanbedex.dm.framework.upload.Uploader
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.LogUtil
import com.lanbedex.dm.framework.utils.SingleLiveEvent
import com.lanbedex.dm.framework.utils.StringUtil
import java.sql.SQLException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Abstract class to use as a base for viewing form details.
 */
abstract class BaseFormInstanceDetailsViewModel<XFORM_INSTANCE : XFormInstance>(
    application: Application
) : BaseViewModel(application) {

    /**
     * Acts as a template: each request calls newInstance on it, so preload and submit never share
     * one initialised util.
     */
    @Inject
    lateinit var serverRequestUtil: BaseServerRequestUtil

    /**
     * Passed to FormLoader.saveFormBinaries when a prepopulate reply carries binaries.
     */
    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    /**
     * Carries user-facing text from network failures, upload-queue failures and binary-saving
     * errors.
     */
    internal val _errorEvent = SingleLiveEvent<String>()

    /**
     * Posted with postCall, so it carries no value, and only after a successful submission and
     * updateFormSORID.
     */
    internal val _submitComplete = SingleLiveEvent<Void>()
    /**
     * Set true when a preload or submit starts and set false on the paths that finish it.
     */
    internal val _operationInProgress: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * Posts null for a non-editable form, no value when nothing is fetched, and the FormInstance
     * after a successful fetch; a failed fetch posts nothing here.
     */
    private val _onPreloadEvent = SingleLiveEvent<FormInstance>()
    /**
     * Filled by saveFormListener from a save result; because updateOriginalData only saves while
     * this is empty, it acts as a snapshot taken once.
     */
    var originalFormData: String? = null
    var originalFormDetails: String? = null

    @Inject
    lateinit var xFormRelatableLoader: XFormRelatableLoader

    val errorEvent: LiveData<String>
        get() = _errorEvent
    val onPreloadEvent: LiveData<FormInstance>
        get() = _onPreloadEvent

    val statusKey : String = "status"
    val editableKey : String = "editable"
    val completableKey : String = "canComplete"
    val deletableKey : String = "canDelete"

    val submitComplete: LiveData<Void>
        get() = _submitComplete

    val operationInProgress: LiveData<Boolean?>
        get() = _operationInProgress

    /**
     * Fetches prepopulated data for an editable form when online, depending on whether the
     * form is new or resumed.
     *
     * @param xFormInstance the form to preload
     * @param isNewForm whether the form is new
     * @param prePopulated whether a new form should be prepopulated
     * @param getDataOnResume whether a resumed form should be prepopulated
     */
    fun preloadForm(
        xFormInstance: XFormInstance, isNewForm: Boolean, prePopulated: Boolean,
        getDataOnResume: Boolean
    ) {
        // Set before branching, so observers see a busy state even on the branches that clear it
        // straight away.
        _operationInProgress.postValue(true)
        val logTag = javaClass.simpleName
        val formTypeName = xFormInstance.type.lowercase(Locale.ROOT)
        // Editability is checked first, so a read-only form posts null without the connection ever
        // being checked, even when offline.
        if (!xFormInstance.isEditable) {
            _onPreloadEvent.postValue(null)
            _operationInProgress.postValue(false)
        } else if (!ConnectionUtil.getInstance().isOnline) {
            // Offline is not treated as an error: a toast is shown and the preload event still
            // fires, so the screen can go on with local data.
            val offlineMessage = context.resources.getString(R.string.pre_populate_form_offline_message)
            Toast.makeText(context, offlineMessage, Toast.LENGTH_LONG).show()
            _onPreloadEvent.postCall()
            _operationInProgress.postValue(false)
        } else if (isNewForm) {
            if (prePopulated) {
                LogUtil.debug(
                    logTag,
                    "Prepopulating data for new $formTypeName."
                )
                // Progress is not cleared here; the response callback in fetchPrepopulateData
                // clears it when the reply arrives.
                fetchPrepopulateData(xFormInstance, isNewForm)
            } else {
                LogUtil.debug(logTag, "Not prepopulating data for new $formTypeName.")
                _onPreloadEvent.postCall()
                _operationInProgress.postValue(false)
            }
        } else if (getDataOnResume) {
            LogUtil.debug(
                logTag,
                "Prepopulating data for resumed $formTypeName."
            )
            fetchPrepopulateData(xFormInstance, isNewForm)
        } else {
            LogUtil.debug(logTag, "Not prepopulating data for resumed $formTypeName.")
            _onPreloadEvent.postCall()
            _operationInProgress.postValue(false)
        }
    }

    /**
     * Retrieves the form details prepopulated data by connecting to the
     * server. Is used to prepopulate the form data if prepopulated data is returned.
     */
    private fun fetchPrepopulateData(
        xFormInstance: XFormInstance,
        isNewForm: Boolean
    ) {

        // The coroutine only builds and dispatches the request; the reply comes back later through
        // the ServerResponse callback.
        viewModelScope.launch {

            // On success the form is updated in place before onPreloadEvent is posted, so
            // observers read the merged data.
            val getPrepopulateResponse = ServerResponse { serverResponse: HTTPResult ->
                    if (serverResponse.isSuccess) {
                        val formInstance = xFormInstance.formInstance
                        handleJsonResponse(
                            (serverResponse.jsonResponse),
                            xFormInstance,
                            formInstance
                        )
                        _onPreloadEvent.postValue(formInstance)
                    } else {
                        // it's possible to have a user error on prepopulate
                        val errorMessage = serverResponse.errorMessage ?: ""
                        // User errors and blank messages raise no event; on any failure
                        // onPreloadEvent is not posted, and only the progress flag changes.
                        if (!serverResponse.isUserError && errorMessage.isNotEmpty()) {
                            _errorEvent.postValue(errorMessage)
                        }
                    }
                    _operationInProgress.postValue(false)
                }

            val prePopulateFormRequest = Transaction.get(object : Transaction.Getter<JSONPrePopulateFormRequest>() {
                override fun get(): JSONPrePopulateFormRequest {
                    val prePopulateFormRequest = JSONPrePopulateFormRequest()

                    // True for a resumed form and false for a new one, the inverse of isNewForm.
                    prePopulateFormRequest.setResumeForm(!isNewForm)

                    val relatable = xFormInstance.xFormRelatable
                    prePopulateFormRequest.setRelatedID(relatable.SORID)
                    prePopulateFormRequest.setRelatedType(relatable.xFormRelatableType)

                    // The version number sent is always that of the form type's
                    // latestFormTypeVersion.
                    val formDefinition = xFormInstance.xFormType.formType

                    val formDefinitionVersion: FormTypeVersion =
                        formDefinition.latestFormTypeVersion
                    prePopulateFormRequest.setFormDefinitionName(formDefinition.name)
                    prePopulateFormRequest.setFormDefinitionVersionNumber(
                        formDefinitionVersion.formTypeVersionNumber
                    )

                    val sorid: String? = xFormInstance.SORID
                    // Form ID and type are only sent once the instance has a SORID; a new unsent
                    // form sends just the related record and the form definition.
                    if (StringUtil.isNotNullOrEmpty(sorid)) {
                        prePopulateFormRequest.setFormID(sorid)
                        prePopulateFormRequest.setFormType(xFormInstance.type)
                    }

                    return prePopulateFormRequest
                }
            })

            // This local shadows the injected field, so the template itself is never initialised
            // or reused.
            val serverRequestUtil: BaseServerRequestUtil =
                serverRequestUtil.newInstance(
                )

            serverRequestUtil.init(
                context,
                getPrepopulateResponse,
                null,
                HTTPExecutionMode.ASYNCHRONOUS
            )
            // The reply is delivered to getPrepopulateResponse, not returned here.
            serverRequestUtil.prePopulateForm(prePopulateFormRequest)
        }
    }

    /**
     * This method is used to handle the JSON response
     *
     * @param response the server response
     * @param xFormInstance the xFormInstance
     * @param formInstance the formInstance
     * @throws SQLException the sql exception
     */

    @Throws(SQLException::class)
    private fun handleJsonResponse(
        response: JSONObject?,
        xFormInstance: XFormInstance,
        formInstance: FormInstance
    ) {
        // With a null reply the form is left unchanged, but the caller still posts the preload
        // event with it.
        if (response == null) {
            LogUtil.warn(
                javaClass.simpleName, "Empty response to prepopulate data request"
            )
            return
        }

        val binaryArray = response.optJSONArray("binaries")
        if (binaryArray != null) {
            try {
                // A JSONException while saving binaries is reported, but external data and
                // formData are still applied afterwards.
                FormLoader.saveFormBinaries(
                    fileCacheUtil,
                    binaryArray,
                    xFormInstance.formInstance
                )
            } catch (e: JSONException) {
                _errorEvent.postValue(e.message)
            }
        }

        val externalData =
            response.optJSONObject("externalData") // an external result json to be
        // added to the form
        if (externalData != null) {
            // Only replaced when present, so any external data already on the instance is kept if
            // the reply omits it.
            xFormInstance.prepopulatedExternalData = externalData
        }

        // form data is a json blob expected to replace formData on the form
        val formData = response.optString("formData")
        // optString gives an empty string for a missing key, so a reply without formData, or with
        // "" as formData, keeps the existing form data instead of blanking it.
        if (StringUtil.isNotNullOrEmpty(formData)) {
            formInstance.formData = formData
        }
    }

    /**
     * Keeps the saved data as the original snapshot; a null result leaves originalFormData as it
     * was.
     */
    private val saveFormListener =
        SaveFormListener { formSaveResult ->
            if (formSaveResult != null) {
                originalFormData = formSaveResult.data
            }
        }

    /**
     * Saves only while there is no snapshot: the first call with empty originalFormData saves and
     * fills it, and later calls do nothing.
     */
    fun updateOriginalData(formInstance: FormInstance) {
        if (originalFormData.isNullOrEmpty()) {
            val saveFormToDBTask = SaveFormToDBTask(formInstance, false, false)
            saveFormToDBTask.setListener(saveFormListener)
            saveFormToDBTask.execute()
        }
    }

    /**
     * Submit the form.
     */
    fun submitForm(xFormInstance: XFORM_INSTANCE) {
        // When offline only an error is posted; the progress flag is left untouched.
        if (ConnectionUtil.getInstance().isOnline) {
            _operationInProgress.postValue(true)

            // Upload any queued requests before submitting
            viewModelScope.launch {
                // Suspends until the Uploader reports the end of the queue, so submission never
                // overtakes queued uploads.
                val uploadFailed = processUploadQueueAsync().await()

                if (uploadFailed) {
                    _errorEvent.postValue(uploadQueueError)
                    _operationInProgress.postValue(false)
                    return@launch
                }

                val serverRequestUtil: BaseServerRequestUtil =
                    serverRequestUtil.newInstance(
                    )
                val serverResponse = ServerResponse { serverResponse: HTTPResult ->
                        viewModelScope.launch {
                            if (serverResponse.isSuccess) {
                                updateFormSORID(serverResponse.jsonResponse, xFormInstance)
                                _submitComplete.postCall()
                            } else {
                                onSubmitError(xFormInstance)
                            }
                        }
                    }

                serverRequestUtil.init(
                    context,
                    serverResponse,
                    null,
                    HTTPExecutionMode.ASYNCHRONOUS
                )
                // The subclass must send through the util it is given, or the reply never reaches
                // the callback above.
                sendCompleteRequest(xFormInstance, serverRequestUtil)
            }
        } else {
            _errorEvent.postValue(context.getString(R.string.offline_function))
        }
    }

    /**
     * GetServer request to complete the step.
     *
     * @param xFormInstance the form to complete
     * @param serverRequestUtil the initialised request util to send the request with
     */
    abstract fun sendCompleteRequest(
        xFormInstance: XFORM_INSTANCE,
        serverRequestUtil: BaseServerRequestUtil
    )

    /**
     * Text posted to errorEvent when draining the upload queue fails before a submit.
     */
    abstract val uploadQueueError: String

    /**
     * Bridges the Uploader callback to a Deferred: the listener completes it with the failure
     * flag, and it is registered before processing starts so the end event cannot be missed.
     */
    private fun processUploadQueueAsync(): Deferred<Boolean> {
        val result = CompletableDeferred<Boolean>()

        Uploader.addListener(object : UploadListener() {
            override fun onUploadEnd(uploadFailed: Boolean) {
                super.onUploadEnd(uploadFailed)
                result.complete(uploadFailed)
            }
        })

        Uploader.processUploadRequests(true, true)
        return result
    }

    /**
     * Receives the JSON of a successful submit reply; submitComplete is posted only after this
     * returns.
     */
    abstract suspend fun updateFormSORID(
        response: JSONObject,
        xFormInstance: XFORM_INSTANCE
    )

    /**
     * Called for any unsuccessful submit reply.
     */
    abstract suspend fun onSubmitError(xFormInstance: XFORM_INSTANCE)
}
