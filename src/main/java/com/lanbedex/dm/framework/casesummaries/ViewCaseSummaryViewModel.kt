/*
 * Loads case details by id through FragmentUtil and reports the loaded id to observers.
 */
package com.lanbedex.dm.framework.casesummaries

import android.app.Application

import androidx.lifecycle.LiveData

import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.utils.FragmentUtil
import com.lanbedex.dm.framework.utils.SingleLiveEvent

class ViewCaseSummaryViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Mutable backing event; detailsLoadedEvent exposes it read-only.
     */
    private val _detailsLoadedEvent = SingleLiveEvent<Long>()
    val detailsLoadedEvent: LiveData<Long> = _detailsLoadedEvent

    fun loadCaseDetails(fragmentUtil: FragmentUtil, caseID: String) {
        fragmentUtil.loadCaseDetails(context, caseID, object : CaseLoadedCallback {
            override fun onSuccess(id: Long) {
                // postValue lets the callback fire from any thread; observers receive the id on
                // the main thread.
                _detailsLoadedEvent.postValue(id)
            }
        })
    }
}
