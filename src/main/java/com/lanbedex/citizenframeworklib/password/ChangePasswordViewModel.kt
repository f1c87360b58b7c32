/*
 * Drives a password change: changePassword raises the progress flag, points the injected request
 * helper at this model's response callback in asynchronous mode and sends both passwords. The
 * callback stores any restore credentials the server returns, emits a one-shot result built from
 * the success and message fields, and lowers the progress flag. Observers see only the read-only
 * LiveData views.
 */
package com.lanbedex.citizenframeworklib.password

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.networking.ServerResponse
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.utils.SecurityUtil
import com.lanbedex.dm.framework.utils.SingleLiveEvent
import javax.inject.Inject

class ChangePasswordViewModel(private val app: Application) : BaseViewModel(app) {

    @Inject
    lateinit var citizenServerRequestUtil: CitizenServerRequestUtil

    private val _operationInProgress = MutableLiveData<Boolean>()
    private val _operationComplete = SingleLiveEvent<ChangePasswordResult>()

    val operationInProgress: LiveData<Boolean>
        get() = _operationInProgress
    val operationComplete: LiveData<ChangePasswordResult>
        get() = _operationComplete

    init {
        // Injection has to run here, before changePassword is called, because
        // citizenServerRequestUtil is lateinit and would throw if read while still unset.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this)
        _operationInProgress.value = false
    }

    fun changePassword(currentPassword: String, newPassword: String) {
        _operationInProgress.value = true

        citizenServerRequestUtil.init(app, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS)
        citizenServerRequestUtil.sendChangePasswordRequest(currentPassword, newPassword)
    }

    /**
     * When jsonResponse is null, no result is emitted but progress is still cleared, so observers
     * see the spinner stop with no outcome.
     */
    private val serverResponse = ServerResponse { result ->
        result.jsonResponse?.apply {
            if (has("restoreCredentials")) {
                val restoreCredentials = getString("restoreCredentials")
                val restoreSalt = getString("restoreSalt")

                SecurityUtil.getInstance().setRestoreCredentials(restoreCredentials, restoreSalt)
            }

            val success = optBoolean("success")
            val message = optString("message")
            _operationComplete.value = ChangePasswordResult(success, message)
        }

        _operationInProgress.value = false
    }
}
