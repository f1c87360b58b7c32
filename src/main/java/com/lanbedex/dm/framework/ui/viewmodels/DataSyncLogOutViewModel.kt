/*
 * Once the shared Uploader reports that an individual upload has ended, this cancels uploading,
 * posts a one-shot dismiss event and logs out through the injected util. The listener stays
 * registered from construction until onCleared.
 */
package com.lanbedex.dm.framework.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil
import com.lanbedex.dm.framework.upload.UploadListener
import com.lanbedex.dm.framework.upload.Uploader
import com.lanbedex.dm.framework.utils.SingleLiveEvent

import javax.inject.Inject

class DataSyncLogOutViewModel : ViewModel() {

    private val uploadListener = object : UploadListener() {
        override fun onIndividualUploadEnd() {
            Uploader.cancel()
            _dismissEvent.postCall()
            logoutRequestUtil.logout(true)
            super.onIndividualUploadEnd()
        }
    }

    @Inject
    lateinit var logoutRequestUtil: BaseLogoutRequestUtil

    /**
     * This is the private mutable event; observers only see it through the read-only dismissEvent.
     */
    private val _dismissEvent = SingleLiveEvent<Void>()
    val dismissEvent: LiveData<Void> = _dismissEvent

    init {
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this)
        // The listener is added only after injection, so logoutRequestUtil is already set when a
        // callback reads it.
        Uploader.addListener(uploadListener)
    }


    override fun onCleared() {
        super.onCleared()
        Uploader.removeListener(uploadListener)
    }


}
