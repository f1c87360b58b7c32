/*
 * Loads a user dynamic list screen through DynamicScreenLoader and shows the outcome to observers
 * as LiveData. Building the view model injects the server request helper and preferences and sets
 * the progress flag to true, so a spinner shows before the first load. loadData skips a reload of
 * the same root screen unless refresh is set. The loader callback then posts one of the three
 * UserDynamicListResult kinds and clears the progress flag.
 */
package com.lanbedex.dm.framework.dynamic

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenIDs
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.DynamicScreenItem
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences

import javax.inject.Inject

class UserDynamicListViewModel(application: Application) : BaseViewModel(application) {

    private val _operationInProgress = MutableLiveData<Boolean>()
    val operationInProgress: LiveData<Boolean> = _operationInProgress

    private val _resultData = MutableLiveData<UserDynamicListResult?>()
    val resultData: LiveData<UserDynamicListResult?> = _resultData

    /**
     * Set before the load finishes. A repeated call with the same ID is ignored even while the
     * first load is running or after it failed, unless refresh is true.
     */
    private var cachedScreenID: String? = null

    @Inject
    lateinit var serverRequestUtil: BaseServerRequestUtil

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    init {
        // Fills both lateinit fields, which must be set before loadData passes them to the loader.
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
        _operationInProgress.value = true
    }

    fun loadData(rootScreenID: String, refresh: Boolean = false) {
        if (cachedScreenID != rootScreenID || refresh) {
            cachedScreenID = rootScreenID
            DynamicScreenLoader.loadUserDynamicListScreen(
                rootScreenID,
                sharedPreferences,
                serverRequestUtil,
                object : DynamicScreenLoader.DynamicListItemsCallback {
                    override fun onLoadSuccess(
                        items: List<DynamicScreenItem>,
                        data: DynamicScreenData
                    ) {
                        // postValue hands the value to the main thread, so this callback may run
                        // on any thread. The result is posted before the progress flag clears.
                        _resultData.postValue(UserDynamicListResult.SuccessResult(items, data))
                        _operationInProgress.postValue(false)
                    }

                    override fun onLoadFail(errorMessage: String?) {
                        _resultData.postValue(UserDynamicListResult.ErrorResult(errorMessage))
                        _operationInProgress.value = false
                    }

                    override fun onDeviceOffline(
                        offlineItems: List<DynamicScreenItem>,
                        data: DynamicScreenData
                    ) {
                        // The data argument is not used here. The screen data is read again for
                        // the list-screen ID derived from rootScreenID, and the !! throws if that
                        // read returns null.
                        val dynamicScreenData =
                            DynamicScreenLoader.read(DynamicScreenIDs(rootScreenID).listScreenID)
                        _resultData.postValue(UserDynamicListResult.OfflineResult(offlineItems, dynamicScreenData!!))
                        // don't show loading spinner
                        _operationInProgress.postValue(false)
                    }
                })
        }
    }
}
