/*
 * Sends a multi-factor code to the server and turns the reply into a MultiFactorResult for
 * observers. sendRequest raises the progress flag, builds the request from the code, stored auth
 * key, language string, device UUID and optional captcha answer, and sends it asynchronously. The
 * serverResponse callback saves the session ID on success or posts a captcha or error result, then
 * clears the progress flag.
 */
package com.lanbedex.dm.framework.multifactorauth

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.networking.HTTPResult
import com.lanbedex.dm.framework.networking.ServerResponse
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.utils.DeviceUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.SingleLiveEvent
import javax.inject.Inject

class MultiFactorAuthenticationViewModel(application: Application): BaseViewModel(application) {

    @Inject
    lateinit var serverRequestUtil: BaseServerRequestUtil

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    /**
     * Gets one result per server reply, while the progress value tells observers whether a request
     * is in flight.
     */
    private val _resultEvent = SingleLiveEvent<MultiFactorResult>()
    private val _progressEvent = MutableLiveData<Boolean>()

    val resultEvent: LiveData<MultiFactorResult>
        get() = _resultEvent
    val progressEvent: LiveData<Boolean>
        get() = _progressEvent

    init {
        // Injection runs during construction, so both lateinit fields are set before sendRequest
        // can read them.
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
    }

    fun sendRequest(code: String, captchaCode : String? = null) {
        _progressEvent.postValue(true)
        val verifyMultiFactorAuthRequest =
            JSONVerifyMultiFactorAuthRequest(code,
                sharedPreferences.authKey,
                context.getString(R.string.preferredLanguage),
                DeviceUtil.getInstance().uuid,
                captchaCode)
        // Each call gets its own utility instance, which is initialised with serverResponse in
        // asynchronous mode before the send.
        val serverUtil = serverRequestUtil.newInstance()
        serverUtil.init(context, serverResponse, null,
            HTTPExecutionMode.ASYNCHRONOUS)
        serverUtil.sendVerifyMultiFactorAuthCode(verifyMultiFactorAuthRequest)
    }

    /**
     * Although declared below sendRequest, this is initialised during construction, so it is set
     * before any call passes it to init.
     */
    private val serverResponse: ServerResponse = ServerResponse { result: HTTPResult ->
        val jsonResponse = result.jsonResponse
        // A missing reply, or one without "success", is handled as a failure, and a missing
        // "error" field is treated as an empty string.
        if (jsonResponse != null && jsonResponse.optBoolean("success")){
            val sID = jsonResponse.optString("sID")
            sharedPreferences.setSessionID(sID)
            _resultEvent.postValue(MultiFactorResult.MultiFactorSuccessResult)
        } else if (jsonResponse?.optString("error") == "CAPTCHA_REQUIRED") {
            _resultEvent.postValue(MultiFactorResult.MultiFactorCaptchaResult)
        } else {
            val message = jsonResponse?.optString("message") ?: ""
            _resultEvent.postValue(MultiFactorResult.MultiFactorErrorResult(message))
        }
        // Runs after every branch, including a null reply, so the progress flag is always reset
        // once a reply arrives.
        _progressEvent.postValue(false)
    }

}
