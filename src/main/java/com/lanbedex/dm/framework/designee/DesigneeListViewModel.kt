/*
 * Loads the designee rows once per view model on an IO thread and exposes them as LiveData for the
 * list screen, together with a loading flag.
 */
package com.lanbedex.dm.framework.designee

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DesigneeListViewModel(application: Application) : BaseViewModel(application) {

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    private val _operationInProgress = MutableLiveData<Boolean>()
    private val _designeeRows: MutableLiveData<List<DesigneeRow>> = MutableLiveData()
    val operationInProgress: LiveData<Boolean> = _operationInProgress
    val designeeRows: LiveData<List<DesigneeRow>> = _designeeRows

    init {
        // Must run before the load below, because sharedPreferences is a lateinit that stays unset
        // until inject fills it.
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)

        // Set before launching so observers see loading at once. withContext resumes on the
        // scope's main dispatcher, so the rows and the false flag can be assigned with value.
        _operationInProgress.value = true
        viewModelScope.launch {
            _designeeRows.value = withContext(Dispatchers.IO) {
                DesigneeLoader.listDesignees(context, sharedPreferences)
            }
            _operationInProgress.value = false
        }
    }
}
