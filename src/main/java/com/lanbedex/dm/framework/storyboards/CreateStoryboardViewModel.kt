/*
 * Loads the storyboard types once when the view model is built and exposes them as live data, then
 * turns a create request into a new draft storyboard. The one-argument createStoryboard reuses the
 * loaded types, or reads them again if they have not arrived yet, and either forwards to the
 * two-argument overload or fires a type selection event. The two-argument overload stores the
 * storyboard in a transaction, queues an upload request and then posts the created event.
 */
package com.lanbedex.dm.framework.storyboards

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.db.Storyboard
import com.lanbedex.dm.framework.db.StoryboardDao
import com.lanbedex.dm.framework.db.StoryboardType
import com.lanbedex.dm.framework.db.StoryboardTypeDao
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatable
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.SingleLiveEvent

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateStoryboardViewModel(application: Application): BaseViewModel(application) {

    @Inject lateinit var sharedPreferences: LanbedexSharedPreferences
    @Inject lateinit var uploadHandlerGroup: UploadHandlerGroup

    private val _storyboardTypesEvent = MutableLiveData<List<StoryboardType>>()
    private val _storyboardCreatedEvent = SingleLiveEvent<Storyboard>()
    private val _showTypeSelectionEvent = SingleLiveEvent<Unit>()
    val storyboardTypeEvent: LiveData<List<StoryboardType>> = _storyboardTypesEvent
    val storyboardCreatedEvent: LiveData<Storyboard> = _storyboardCreatedEvent
    val showTypesSelectionEvent: LiveData<Unit> = _showTypeSelectionEvent

    var selectedType: StoryboardType? = null

    init{
        // Injection has to finish before any create call, because the lateinit preference and
        // upload fields are read when a storyboard is built.
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
        viewModelScope.launch {
            // The value is posted with postValue because this runs on an IO thread rather than the
            // main thread.
            withContext(Dispatchers.IO) { _storyboardTypesEvent.postValue(listStoryboardTypes())  }
        }
    }

    private suspend fun listStoryboardTypes() : List<StoryboardType> {
        return withContext(Dispatchers.IO) {
            Transaction.get(object : Transaction.Getter<List<StoryboardType>>(){
                override fun get(): List<StoryboardType> {
                    return StoryboardTypeDao.getInstance().readAll()
                }
            })
        }
    }

    // With a single storyboard type the storyboard is created directly, otherwise the user picks a type.
    fun createStoryboard(storyboardRelatable: StoryboardRelatable) {
        viewModelScope.launch {
            // If the initial load has not finished, the value is still null and the types are read
            // from the database again.
            val list = _storyboardTypesEvent.value ?: listStoryboardTypes()
            // Only a list of exactly one type skips the picker, so an empty list also fires the
            // selection event.
            if (list.size == 1) {
                createStoryboard(list[0], storyboardRelatable)
            } else {
                _showTypeSelectionEvent.call()
            }
        }
    }

    fun createStoryboard(storyboardType: StoryboardType, storyboardRelatable: StoryboardRelatable) {
        // All work runs on the IO dispatcher, which is why the result is delivered with postValue
        // further down.
        viewModelScope.launch(Dispatchers.IO) {
            val storyboard = Storyboard().apply{
                relatable = storyboardRelatable
                createdByFullName = sharedPreferences.userFullName
                createdByUsername = sharedPreferences.currentAuthName
                // The creation time is the current moment, formatted as a UTC date-time string.
                createdDateTime = DateUtil.getUTCDateTimeString(Date())
                isDetailsLoaded = true
                type = storyboardType.reference
                status = "DRAFT"
            }

            // The row is inserted before the upload request is made and before the event fires, so
            // observers only receive a storyboard that is already stored.
            Transaction.run(object: Transaction.Work(){
                override fun work() {
                    StoryboardDao.getInstance().insert(storyboard)
                }
            })
            StoryboardUploadHandler.createUploadRequest(storyboard, UploadAction.OBJECT_CREATED, uploadHandlerGroup, sharedPreferences)
            _storyboardCreatedEvent.postValue(storyboard)
        }
    }
}
