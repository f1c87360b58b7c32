package com.lanbedex.dm.framework.forms.instance.completed

import android.content.Context
import android.util.Base64

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.db.FormInstance
import com.lanbedex.dm.framework.db.FormType
import com.lanbedex.dm.framework.db.FormTypeVersion
import com.lanbedex.dm.framework.json.JSONPDFFormGenerationRequest
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.networking.sendAsyncRequest
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.CipherUtil
import com.lanbedex.dm.framework.utils.SingleLiveEvent

import java.io.File
import java.sql.SQLException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

private const val KEY_FILE_NAME = "fileName"

private const val KEY_PDF = "pdf"

/**
 * The view model for completed forms
 */
class CompletedFormViewModel : ViewModel() {

    /**
     * The request object for generating a PDF
     */
    @Inject
    lateinit var baseServerRequestUtil: BaseServerRequestUtil

    /**
     * Saves downloaded files to internal storage
     */
    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    /**
     * Get our Lanbedex component object and inject this view model with needed objects.
     */
    init {
        // Injection runs in init, so the lateinit fields are set before any public method can be
        // called.
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    /**
     * Each result channel is a SingleLiveEvent, so a UI that is recreated does not see an earlier
     * PDF or error again.
     */
    private val _pdfLoaded = SingleLiveEvent<PDFSuccessResult>()
    val pdfLoaded: LiveData<PDFSuccessResult>
        get() = _pdfLoaded

    private val _pdfNotConfigured = SingleLiveEvent<Unit>()
    val pdfNotConfigured: LiveData<Unit>
        get() = _pdfNotConfigured

    private val _formLoadFail = SingleLiveEvent<String>()
    val formLoadFail: LiveData<String>
        get() = _formLoadFail

    private val _operationInProgress = SingleLiveEvent<Boolean>()
    val operationInProgress: LiveData<Boolean>
        get() = _operationInProgress

    private val _pdfOffline = SingleLiveEvent<Unit>()
    val pdfOffline: LiveData<Unit>
        get() = _pdfOffline

    /**
     * Create a PDF based on the parameters.
     *
     * @param context               The current app context
     * @param formInstance          The form instance object that the form data, form type, etc. come from
     * @param reference             The reference number this form has
     * @param relatedID             The related item id for this form
     * @param emailConfig           The information about an email recipient for the form
     */
    @Throws(SQLException::class)
    fun createPDF(
        context: Context,
        formInstance: FormInstance,
        reference: String,
        relatedID: String?,
        emailConfig: EmailConfig
    ) {
        // Connectivity is checked once, up front; going offline later surfaces only through the
        // request result.
        val isOnline: Boolean = ConnectionUtil.getInstance().isOnline
        if (isOnline) {
            val formTypeVersion = formInstance.formTypeVersion
            val formType = formTypeVersion.formType
            val createPDFFormAvailable = formTypeVersion.isPdfFormAvailable
            if (createPDFFormAvailable) {
                // The non-null assertions throw if the form type is missing, before any coroutine
                // starts or any progress event is sent.
                val request: JSONPDFFormGenerationRequest =
                    createPDFParams(formInstance, formType!!, formTypeVersion!!, reference, relatedID)
                // A fresh request helper is taken for each call instead of reusing the injected
                // one directly.
                val requestUtil = baseServerRequestUtil.newInstance()
                viewModelScope.launch {
                    _operationInProgress.value = true

                    // The network call runs on the IO dispatcher while the coroutine itself stays
                    // on the main thread, so the LiveData values can be set directly with value
                    // rather than postValue.
                    val response = withContext(Dispatchers.IO) {
                        requestUtil.sendAsyncRequest({ it.createPDFForm(request) }, context)
                    }.jsonResponse

                    // A response without a "pdf" key, or no response at all, posts no result and
                    // no failure event; the progress flag is still cleared below.
                    if (response != null && response.has(KEY_PDF)) {
                        var fileName = "downloaded.pdf"
                        if (response.has(KEY_FILE_NAME)) {
                            val baseName = File(response.optString(KEY_FILE_NAME)).name
                            // Only the last path segment of the server-supplied name is kept, so a
                            // value like "a/b/report.pdf" becomes "report.pdf" and no name can
                            // reach outside the cache directory; empty, "." and ".." fall back to
                            // "downloaded.pdf".
                            if (baseName.isNotEmpty() && baseName != "." && baseName != "..") fileName = baseName
                        }

                        // The file is written before the success event is sent, so an observer can
                        // open it by name straight away.
                        parsePDFContents(response, context, fileName)
                        _pdfLoaded.value = PDFSuccessResult(emailConfig, fileName)
                    }
                    // This runs whether or not a PDF arrived, so the in-progress state is always
                    // turned off once the request returns.
                    _operationInProgress.value = false
                }
            } else {
                _pdfNotConfigured.call()
            }
        } else {
            _pdfOffline.call()
        }
    }

    /**
     * Save the downloaded PDF to the file system
     * @param jsonObject    The JSONObject containing the PDF contents
     * @param context       The context needed for writing to the file system
     * @param fileName      The calculated "file name" of the downloaded PDF file
     */
    private suspend fun parsePDFContents(jsonObject: JSONObject, context: Context, fileName: String): File = withContext(Dispatchers.IO) {
        // get the base-64 file contents
        val fileContents = jsonObject.optString(KEY_PDF)

        // decode the base-64 data
        val dataBytes = Base64.decode(fileContents, Base64.DEFAULT)

        // encrypt the contents
        val encBytes = CipherUtil.getInstance().encryptBytes(dataBytes, context)
        // save the encrypted contents to internal storage
        fileCacheUtil.saveInternalFile(null, fileName, encBytes, true)
    }

    /**
     * Create a JSONPDFFormGenerationRequest object from your form data
     *
     * @param formInstance      The form instance to be submitted for PDF generation
     * @param formType          The form type object from the database
     * @param formTypeVersion   The form version object from the database
     * @param reference         The reference number this form has
     * @param relatedID         The related item id for this form
     */
    @Throws(SQLException::class)
    private fun createPDFParams(
        formInstance: FormInstance,
        formType: FormType,
        formTypeVersion: FormTypeVersion,
        reference: String,
        relatedID: String?
    ): JSONPDFFormGenerationRequest {
        val request = JSONPDFFormGenerationRequest()
        // The request always marks the form as complete.
        request.setComplete(true)
        val formDataDir: String = formInstance.formDataDir
        request.formData = formInstance.formData
        request.formDataDir = formDataDir
        request.formTypeName = formType.name
        request.formTypeVersionNumber = formTypeVersion.formTypeVersionNumber
        request.setReference(reference)
        request.setRelatedID(relatedID)

        return request
    }
}
