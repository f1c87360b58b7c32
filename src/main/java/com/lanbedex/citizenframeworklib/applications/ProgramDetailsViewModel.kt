/*
 * Runs a program withdrawal and reports its progress and outcome to the activity through LiveData.
 * withdrawProgram raises the in-progress flag and hands the program and its relatedID to a
 * FormsLoader. Either callback clears the flag, then posts a reload signal on success or the error
 * message on failure.
 */
package com.lanbedex.citizenframeworklib.applications

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanbedex.citizenframeworklib.data.models.FormsLoader
import com.lanbedex.citizenframeworklib.data.models.ProgramData
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.utils.SingleLiveEvent

class ProgramDetailsViewModel(application: Application): BaseViewModel(application) {

    private val _operationInProgressEvent = MutableLiveData<Boolean>()
    private val _reloadDataEvent = SingleLiveEvent<Void>()
    private val _errorEvent = SingleLiveEvent<String>()

    val operationInProgressEvent: LiveData<Boolean> = _operationInProgressEvent
    val reloadDataEvent: LiveData<Void> = _reloadDataEvent
    val errorEvent: LiveData<String> = _errorEvent

    fun withdrawProgram(programData: ProgramData) {
        // postValue hands each update to the main thread, so these updates work whichever thread
        // the FormsLoader callbacks arrive on.
        _operationInProgressEvent.postValue(true)
        FormsLoader(context, null).withdrawApplication(
            programData.relatedID, programData, object : FormsLoader.FormWithdrawCallback {
            override fun onWithdrawSuccess() {
                _operationInProgressEvent.postValue(false)
                // The reload signal carries no payload; the activity re-reads the program itself.
                _reloadDataEvent.postValue(null)
            }

            override fun onWithdrawFailure(errorMessage: String) {
                _operationInProgressEvent.postValue(false)
                _errorEvent.postValue(errorMessage)
            }
            }
        )
    }

}
