/*
 * Loads the list of offices, ranks them by distance from the device and exposes the list, a
 * progress flag and one-shot events as LiveData. Construction injects dependencies, registers for
 * the local "OfficesLoaded" broadcast and starts a load. The broadcast records whether loading
 * succeeded, then either builds the list or fires a permission request; after that,
 * onPermissionResult builds it. The success flag is shared between the receiver and loadList, so
 * loadList only reflects a real outcome once a broadcast has set it.
 */
package com.lanbedex.citizenframeworklib.offices

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess
import com.lanbedex.citizenframeworklib.data.models.OfficeData
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.utils.DMExecutors
import com.lanbedex.dm.framework.utils.hasLocationPermission
import com.lanbedex.dm.framework.utils.LocationUtil
import com.lanbedex.dm.framework.utils.SingleLiveEvent
import javax.inject.Inject

class OfficesViewModel(application: Application) : BaseViewModel(application) {

    @Inject
    lateinit var citizenDataAccess: CitizenDataAccess

    /**
     * Set only from the "OfficesLoaded" broadcast; it stays false until one arrives, so a loadList
     * call before then reports an error.
     */
    private var success = false

    private val _operationInProgress: MutableLiveData<Boolean> = MutableLiveData()
    private val _offices: MutableLiveData<List<OfficeData>> = MutableLiveData()
    private val _permissionRequestEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    private val _errorEvent = SingleLiveEvent<Error>()

    val operationInProgress: LiveData<Boolean>
        get() = _operationInProgress
    val offices: LiveData<List<OfficeData>>
        get() = _offices
    val permissionRequestEvent: LiveData<Void>
        get() = _permissionRequestEvent
    val errorEvent: LiveData<Error>
        get() = _errorEvent

    fun onPermissionResult() {
        loadList()
    }

    /**
     * Either publishes the distance-ranked offices or, when the last load failed, emits an offline
     * error if there is no connection and a server error otherwise.
     */
    private fun loadList() {
        if (success) {
            // The list is built on an IO thread and handed back through a main-looper Handler,
            // because LiveData.value may only be set on the main thread.
            val handler = Handler(Looper.getMainLooper())
            DMExecutors.ioThread {
                val locUtil = LocationUtil.getInstance(context)
                val officeList = citizenDataAccess.listOffices()
                officeList.forEach {
                    // The current location is fetched again for each office inside the loop.
                    val currentLocation = locUtil.getDMLocation(context)
                    it.distance = locUtil.getDistanceFromCurrentLocation(
                        context,
                        it.location,
                        currentLocation
                    )
                }
                // Offices at distances 5.0, 1.2 and 3.4 are reordered to 1.2, 3.4, 5.0 and then
                // get positions 1, 2 and 3.
                val filteredSorted = officeList.sortedBy { it.distance }
                filteredSorted.forEachIndexed { i, data ->
                    data.position = i + 1
                }
                handler.post {
                    _offices.value = filteredSorted
                }
            }
        } else {
            if (ConnectionUtil.getInstance().isConnected) {
                _errorEvent.value =
                        Error.ServerError(context.getString(R.string.list_error_message))
            } else {
                _errorEvent.value =
                    Error.OfflineError(context.getString(R.string.list_offline_message))
            }
        }
        // Runs on the caller's thread straight after the background task is queued, so the flag
        // can turn false before the sorted list is posted.
        _operationInProgress.value = false
    }

    /**
     * Only requests the load; the outcome arrives later through the "OfficesLoaded" broadcast
     * handled below.
     */
    fun loadData(refresh: Boolean) {
        citizenDataAccess.loadOffices(refresh)
        _operationInProgress.value = true
    }

    private val officesLoadedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or a missing extra counts as failure.
            success = intent?.getBooleanExtra("success", false) ?: false
            if (hasLocationPermission(this@OfficesViewModel.context)) {
                loadList()
            } else {
                // No list is built on this path; loadList runs again only through
                // onPermissionResult.
                _permissionRequestEvent.call()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering drops the LocalBroadcastManager singleton's reference to this receiver,
        // which holds the view model.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(officesLoadedReceiver)

    }

    /**
     * The init block comes after the property initializers, so officesLoadedReceiver already
     * exists when it is registered. Injection must come before loadData, which uses the lateinit
     * citizenDataAccess, and the receiver is registered before the load is requested so that the
     * completion broadcast finds it.
     */
    init {
        val citizenComponent =
            CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent
        citizenComponent.inject(this)

        val intentFilter = IntentFilter("OfficesLoaded")
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(officesLoadedReceiver, intentFilter)
        loadData(false)
    }
}
