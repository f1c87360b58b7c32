/*
 * Loads a bundled form into a cache file when the view model is built, then sends filled-in form
 * data to a server and turns each reply into a one-shot UI event. Subclasses supply formName,
 * defaultServerErrorMessage and makeRequest. The init block injects localFormLoader and then runs
 * loadForm, which copies the form and attaches an in-memory FormTypeVersion to formInstance before
 * formLoadedEvent fires. save hands makeRequest a CitizenServerRequestUtil wired to
 * serverResponse. _operationInProgress stays true while the form loads and while a request is
 * pending.
 */
package com.lanbedex.citizenframeworklib.forms

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.data.AlertData
import com.lanbedex.dm.framework.db.FormInstance
import com.lanbedex.dm.framework.db.FormType
import com.lanbedex.dm.framework.db.FormTypeVersion
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.networking.ServerResponse
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.utils.LogUtil
import com.lanbedex.dm.framework.utils.SingleLiveEvent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils

abstract class LocalFormViewModel(application: Application) : BaseViewModel(application)
{
    val requestSuccessEvent = SingleLiveEvent<String>()
    val formLoadedEvent = SingleLiveEvent<Void>()
    val showAlertEvent = SingleLiveEvent<AlertData>()
    protected val _operationInProgress = MutableLiveData<Boolean>()
    val captchaRequiredEvent = SingleLiveEvent<Void>()
    val unsupportedAppVersionEvent = SingleLiveEvent<AlertData>()
    val formInstance = FormInstance()

    @Inject
    lateinit var localFormLoader: LocalFormLoader

    private val viewModelJob = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)
    /**
     * Single reply handler shared by every request. It clears the progress flag first. With no
     * JSON body, a ServiceUnavailableError passes its errorMessage through as is, while other
     * errors fall back to defaultServerErrorMessage when the message is null.
     */
    protected val serverResponse = ServerResponse { response ->
        _operationInProgress.value = false
        val jsonResponse = response.jsonResponse
        if (jsonResponse == null)
        {
            if (response.errorkey == "ServiceUnavailableError")
            {
                showAlertEvent.value = AlertData(response.errorMessage)
            }
            else
            {
                showAlertEvent.value = AlertData(response.errorMessage ?: defaultServerErrorMessage)
            }
        }
        else
        {
            val message = jsonResponse.optString("message", defaultServerErrorMessage)
            val errorTitle = jsonResponse.optString("errorTitle")
            // The branches are checked in order: success first, then the CAPTCHA_REQUIRED and
            // UNSUPPORTED_APP_VERSION error codes, and any other error becomes a plain alert
            // carrying message and errorTitle.
            if (jsonResponse.getBoolean("success"))
            {
                requestSuccessEvent.value = message
            }
            else if (jsonResponse.getString("error") == "CAPTCHA_REQUIRED")
            {
                captchaRequiredEvent.call()
            }
            else if (jsonResponse.getString("error") == "UNSUPPORTED_APP_VERSION")
            {
                // The store link travels in the alert's bundle under KEY_URL, so observers read it
                // back with that key.
                unsupportedAppVersionEvent.setValue(AlertData(message, errorTitle, bundleOf(KEY_URL to jsonResponse.optString("appStoreUrl"))))
            }
            else
            {
                showAlertEvent.value = AlertData(message, errorTitle)
            }
        }
    }

    init
    {
        // Injection has to finish before the coroutine below uses localFormLoader.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this)
        // Dispatchers.Main dispatches the block instead of running it inline, so it starts only
        // after construction, including subclass property initialisers, has finished.
        uiScope.launch {
            _operationInProgress.value = true
            loadForm(application)
            _operationInProgress.value = false
            // This fires even when loadForm caught an IOException, in which case formInstance has
            // no FormTypeVersion.
            formLoadedEvent.call()
        }
    }

    val operationInProgress: LiveData<Boolean>
    get() = _operationInProgress

    private suspend fun loadForm(context: Context)
    {
        // File copying runs on the IO dispatcher. The caller resumes on Main once the copy and the
        // setup below are done.
        withContext(Dispatchers.IO) {
            val outFile = createFormsFile()
            try
            {
                localFormLoader.copyForm(formName, FileOutputStream(outFile))
                val localeName = context.getString(R.string.create_account_screen_title)
                val formType = FormType()
                formType.localeName = localeName
                formType.setName(formName)
                val formTypeVersion = FormTypeVersion()
                // Both the version and the instance are marked in memory, and the version points
                // at the copied file through outFile.path rather than at a downloaded form.
                formTypeVersion.setInMemory(true)
                formTypeVersion.setFormType(formType)
                formTypeVersion.setPdfFormAvailable(false)
                formTypeVersion.setFormTypePath(outFile.path)
                formInstance.setFormTypeVersion(formTypeVersion)
                formInstance.setInMemory(true)
            }
            catch (e: IOException)
            {
                LogUtil.error("LocalFormViewModel", e)
            }
        }
    }

    /**
     * Builds the path formsPath + separator + formName. An existing file is deleted and recreated
     * empty, and a missing one is left for FileOutputStream to create.
     */
    private fun createFormsFile(): File
    {
        val targetFilePath = SelfServiceFileCacheUtil.getInstance().formsPath
        val outFile = File("$targetFilePath${File.separator}$formName")
        if (outFile.exists())
        {
            FileUtils.deleteQuietly(outFile)
            outFile.createNewFile()
        }
        return outFile
    }

    protected abstract fun makeRequest(context: Context, serverRequestUtil: CitizenServerRequestUtil, formData: String, extras: Bundle)

    protected abstract val defaultServerErrorMessage: String

    /**
     * When offline, it only shows an alert and leaves formInstance unchanged.
     */
    fun save(formData: String, extras: Bundle = Bundle())
    {
        val context = this.context
        val connectionUtil = ConnectionUtil.getInstance()
        if (connectionUtil.isConnected)
        {
            formInstance.setFormData(formData)
            val serverRequestUtil = CitizenServerRequestUtil(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS)
            makeRequest(context!!, serverRequestUtil, formData, extras)
            // The flag is set after makeRequest returns, and serverResponse resets it when the
            // asynchronous reply arrives.
            _operationInProgress.value = true
        }
        else
        {
            showAlertEvent.setValue(AlertData(context.getString(R.string.forgot_password_offline)))
        }
    }

    protected abstract val formName: String

    override fun onCleared()
    {
        super.onCleared()
        // Cancelling the SupervisorJob stops a form load that is still running when the view model
        // is cleared.
        viewModelJob.cancel()
    }

    companion object
    {
        const val KEY_URL = "url"
    }
}
