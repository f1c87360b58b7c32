/*
 * Sends the connect-account request and turns the server's reply into LiveData events for the form
 * activity. connectAccount checks connectivity, raises the progress flag, points a per-view-model
 * request util at the connectAccountResponse callback in asynchronous mode, and sends the back-end
 * reference, form data and optional captcha key. The callback sorts each reply three ways. Success
 * stores the auth key, tags and connection flags off the main thread before posting the success
 * alert. A CAPTCHA_REQUIRED error asks for a captcha. Anything else becomes an error alert. Every
 * reply path clears the progress flag.
 */
package com.lanbedex.citizenframeworklib.connectaccount

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.data.models.ConnectAccountData
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.data.AlertData
import com.lanbedex.dm.framework.messaging.MessagingRegistration
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.networking.ServerResponse
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.utils.SingleLiveEvent
import com.lanbedex.dm.framework.utils.StringUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * JSON key holding the server's error code.
 */
private const val KEY_ERROR = "error"

class ConnectAccountFormViewModel(application: Application) : BaseViewModel(application) {

    @Inject
    lateinit var citizenServerRequestUtil: CitizenServerRequestUtil

    @Inject
    lateinit var sharedPreferences: CitizenSharedPreferences

    /**
     * A separate instance made from the injected util. It is lazy, so it is created on first use,
     * after init has injected the field it is built from.
     */
    private val serverRequestUtil: CitizenServerRequestUtil by lazy {
        citizenServerRequestUtil.newCitizenServerRequestUtilInstance()
    }

    private val _operationInProgressEvent = MutableLiveData<Boolean>()
    /**
     * Carries no payload; call() fires it to ask the activity for a captcha.
     */
    private val _showCaptchaEvent = SingleLiveEvent<Void>()
    private val _errorEvent = MutableLiveData<AlertData>()
    private val _successEvent = MutableLiveData<AlertData>()
    val operationInProgressEvent: LiveData<Boolean> = _operationInProgressEvent
    val showCaptchaEvent: LiveData<Void> = _showCaptchaEvent
    val errorEvent: LiveData<AlertData> = _errorEvent
    val successEvent: LiveData<AlertData> = _successEvent

    init {
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    fun connectAccount(backEndReference: String, formData: String, captchaResult: String? = null) {
        // When offline, only a toast is shown and no event is fired, so the progress flag is left
        // untouched.
        if (!ConnectionUtil.getInstance().isOnline()) {
            Toast.makeText(context, R.string.error_no_connection, Toast.LENGTH_LONG)
                .show()
            return
        }

        // Set with value rather than postValue, so this method has to run on the main thread.
        _operationInProgressEvent.value = true
        serverRequestUtil.init(
            context,
            connectAccountResponse,
            null,
            HTTPExecutionMode.ASYNCHRONOUS
        )
        val connectAccountRequest = JSONConnectAccountRequest()
        connectAccountRequest.setBackEndSystemReference(backEndReference)
        connectAccountRequest.setFormData(formData)
        // The captcha key is attached only when non-empty, so the first attempt goes out without
        // one.
        if (!StringUtil.isNullOrEmpty(captchaResult)) {
            connectAccountRequest.setCaptchaResponseKey(captchaResult.toString())
        }
        serverRequestUtil.sendConnectAccountRequest(connectAccountRequest)
    }

    /**
     * A reply with no JSON body skips both checks and reaches onGenericError with null.
     */
    private val connectAccountResponse = ServerResponse { serverResponse ->
        val response = serverResponse.jsonResponse
        if (response?.optBoolean("success") == true) {
            // onSuccess suspends, so it is launched in viewModelScope.
            viewModelScope.launch { onSuccess(response) }
        } else if (response?.has(KEY_ERROR) == true) {
            if ("CAPTCHA_REQUIRED" == response.optString(KEY_ERROR)) {
                onCaptchaError()
            } else {
                onGenericError(response)
            }
        } else {
            onGenericError(response)
        }
    }

    /**
     * The work runs on Dispatchers.IO, hence postValue. The preferences are updated before the
     * success event is posted, so whatever the activity opens next sees the connected state.
     */
    internal suspend fun onSuccess(response: JSONObject) {
        withContext(Dispatchers.IO) {
            updateConfiguration(response)
            _operationInProgressEvent.postValue(false)
            _successEvent.postValue(
                AlertData(
                    response.optString("message"),
                    sharedPreferences.getCustomText("CONNECT_ACCOUNT_SUCCESS_ALERT_TITLE")
                )
            )
        }
    }

    /**
     * Stores the device auth key from the reply, then the user tags, the push registration and the
     * connection flags.
     */
    private fun updateConfiguration(response: JSONObject) {
        val authKey: String = response.optString("deviceAuthKey")
        sharedPreferences.setAuthKey(authKey)


        val tags = response.optJSONArray("tags")
        if (tags != null) {
            // JSONArray.join quotes string entries, so the quotes are stripped
            val userTags = tags.join(",").replace("\"", "")
            sharedPreferences.setUserTags(userTags)
        }
        if (sharedPreferences.isPushRegistrationRequired) {
            MessagingRegistration().sendRegistrationToServer(context)
        }
        sharedPreferences.setAccountConnected(true)

        // The dashboard, upload history, back-end system and form flags are reset to not loaded,
        // so code that checks them treats the data as needing a fresh fetch.
        ConnectAccountData.init(null, true)
        sharedPreferences.setDashboardLoaded(false)
        sharedPreferences.setUploadHistoryLoaded(false)
        sharedPreferences.setBackEndSystemsLoaded(false)
        sharedPreferences.setFormsLoaded("APPLICATION", false)
        sharedPreferences.setFormsLoaded("FORM", false)
    }

    /**
     * The activity shows the captcha dialog, and its answer returns here through connectAccount
     * with the key.
     */
    private fun onCaptchaError() {
        _showCaptchaEvent.call()
        _operationInProgressEvent.value = false
    }

    private fun onGenericError(response: JSONObject?) {
        // A null response gives a null message here, so the generic resource text is used instead.
        var errorMessage: String? = response?.optString("message")
        if (errorMessage == null) {
            errorMessage = context.getString(R.string.activity_connect_account_error)
        }
        _errorEvent.value =
            AlertData(errorMessage, sharedPreferences.getCustomText("CONNECT_ACCOUNT_FAILED_ALERT_TITLE"))
        _operationInProgressEvent.value = false
    }
}
