/*
 * Holds the schedule-visit case choice for the activity. Setting a different case drops data, and
 * canProgressFlow is true exactly while a case is set.
 */
package com.lanbedex.dm.framework.visit

import androidx.lifecycle.ViewModel

import com.lanbedex.dm.framework.selectablecases.SelectableCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ScheduleVisitCaseSelectViewModel : ViewModel() {
    var selectableCase: SelectableCase? = null
        set(value) {
            // Setting the same case again keeps data.
            if (field != value) {
                data = null
            }
            field = value

            _canProgressFlow.value = value != null
        }

    private val _canProgressFlow = MutableStateFlow(false)
    val canProgressFlow: StateFlow<Boolean>
        get() = _canProgressFlow

    var data: Map<String, String>? = null
}
