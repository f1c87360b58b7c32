/*
 * Backs a storyboard screen: it loads a storyboard's details and frames, lets the user reorder or
 * delete frames, marks the storyboard complete, copies it, deletes it and downloads its document,
 * and reports results through LiveData. Loader and uploader callbacks feed the LiveData fields,
 * and most operations raise operationInProgress at the start and clear it when the result arrives.
 * The latest frame list in _framesEvent is also working state: onItemMove and completeCheck read
 * it back. Local database changes are made first and then queued for the server through the upload
 * handlers. The injected fields are filled in init, so they are ready before any method runs.
 */
package com.lanbedex.dm.framework.storyboards

import android.app.Application
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.Frame
import com.lanbedex.dm.framework.db.FrameDao
import com.lanbedex.dm.framework.db.Storyboard
import com.lanbedex.dm.framework.db.StoryboardDao
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatableDao
import com.lanbedex.dm.framework.json.StoryboardLoader
import com.lanbedex.dm.framework.json.StoryboardLoader.StoryboardCallback
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.networking.HTTPResult
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.upload.UploadListener
import com.lanbedex.dm.framework.upload.Uploader
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.CipherUtil
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.SingleLiveEvent
import com.lanbedex.dm.framework.utils.StringUtil
import java.io.File
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoryboardViewModel (application: Application) : BaseViewModel(application) {

    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    @Inject
    lateinit var serverRequestUtil: BaseServerRequestUtil

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    /**
     * Starts false; long operations set it true and clear it when their callback or coroutine
     * finishes.
     */
    internal val _operationInProgress: MutableLiveData<Boolean> = MutableLiveData(false)
    val operationInProgress: LiveData<Boolean> get() = _operationInProgress

    /**
     * A plain MutableLiveData, unlike the SingleLiveEvent fields, so a new observer gets the last
     * frame list again; onItemMove rebuilds from it.
     */
    internal val _framesEvent: MutableLiveData<FramesResult> = MutableLiveData()
    val framesEvent: LiveData<FramesResult> get() = _framesEvent

    internal val _updateStoryboardEvent: SingleLiveEvent<Storyboard> = SingleLiveEvent()
    val updateStoryboardEvent: LiveData<Storyboard> get() = _updateStoryboardEvent

    private val _errorEvent: SingleLiveEvent<String?> = SingleLiveEvent()
    val errorEvent: LiveData<String?> get() = _errorEvent

    private val _closeScreenEvent: SingleLiveEvent<Void?> = SingleLiveEvent()
    val closeScreenEvent: LiveData<Void?> get() = _closeScreenEvent

    private val _showFileEvent: SingleLiveEvent<File> = SingleLiveEvent()
    val showFileEvent: LiveData<File> get() = _showFileEvent

    /**
     * Stays -1 until loadData records the storyboard being shown.
     */
    var storyboardInternalID: Long = -1L
        internal set

    /**
     * Decodes the Base64 "pdf" field, encrypts the bytes, saves them to an internal file and emits
     * that file to be shown; errors are shown only when a message exists and it is not a user
     * error, and progress is cleared on every path.
     */
    private val downloadPDFResponse: ((HTTPResult) -> Unit) = {
        val json = it.jsonResponse
        if (it.isSuccess && json != null && json.has("pdf")) {
            val pdf = Base64.decode(json.optString("pdf"), Base64.DEFAULT)
            val encrypted = CipherUtil.getInstance().encryptBytes(pdf, context)
            val file = fileCacheUtil.saveInternalFile(
                    null, null, encrypted, true)
            _showFileEvent.value = file
        }
        else if (!StringUtil.isNullOrEmpty(it.errorMessage) && !it.isUserError) _errorEvent.value = it.errorMessage
        _operationInProgress.value = false
    }

    init {
        // Must run before any lateinit field is read, or that read throws
        // UninitializedPropertyAccessException.
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
    }

    fun loadData(storyboard: Storyboard) {
        storyboardInternalID = storyboard.internalID
        _operationInProgress.value = true
        StoryboardLoader().loadStoryboardDetails(context, storyboard, object : StoryboardCallback {
            override fun onLoadSuccess(updatedStoryboard: Storyboard) {
                onLoadFinish(updatedStoryboard)
            }

            override fun onError(errorMessage: String?) {
                // On failure the error is reported, but frames are still listed from the
                // storyboard passed in, so the screen shows what is stored locally.
                _errorEvent.postValue(errorMessage)
                onLoadFinish(storyboard)
            }
        })
    }

    private fun onLoadFinish(storyboard: Storyboard) {
        viewModelScope.launch {
            val frames = listFrames(storyboard)
            // The flag tells the observer whether details came from the loader or only the local
            // copy.
            _framesEvent.value = FramesResult(frames, storyboard.isDetailsLoaded)
            _operationInProgress.value = false
        }
    }

    internal suspend fun listFrames(storyboard: Storyboard): List<Frame> {
        return withContext(Dispatchers.IO, StoryboardViewModelListFramesTask(storyboard))
    }

    fun deleteFrame(frameID: Long) {
        viewModelScope.launch {
            _operationInProgress.value = true
            // The delete task itself yields the new FramesResult, which replaces the current list.
            _framesEvent.value = withContext(Dispatchers.IO,
                    StoryboardViewModelDeleteFrameTask(this@StoryboardViewModel, frameID))
            _operationInProgress.value = false
        }
    }

    fun deleteStoryboard(storyboard: Storyboard) {
        viewModelScope.launch {
            _operationInProgress.value = true
            // The local delete finishes on the IO dispatcher before the removal upload is queued
            // and the screen is closed.
            withContext(Dispatchers.IO, StoryboardViewModelDeleteStoryboardTask(storyboard))
            StoryboardUploadHandler.createUploadRequest(
                    storyboard,
                    UploadAction.OBJECT_REMOVED,
                    uploadHandlerGroup,
                    sharedPreferences)
            _closeScreenEvent.call()
        }
    }

    fun onItemMove(oldPosition: Int, newPosition: Int) {
        // -1 means no valid adapter position, so the move is ignored.
        if (oldPosition != -1 && newPosition != -1) {
            // Example: frames [A, B, C] moved from 0 to 2 become [B, C, A]; the loop then saves
            // orders 1, 2, 3 in that sequence.
            val currentFrames = _framesEvent.value?.frames?.toMutableList() ?: ArrayList()
            val frameToMove = currentFrames.removeAt(oldPosition)
            currentFrames.add(newPosition, frameToMove)
            val reorderedFrames: ArrayList<Frame> = ArrayList()
            val frameDao: FrameDao = FrameDao.getInstance()
            for (index in 0 until currentFrames.size) {
                // Order is 1-based and every frame is rewritten, not only the moved one, so stored
                // orders stay contiguous.
                val updatedFrame = currentFrames[index].apply { order = (index + 1) }
                reorderedFrames.add(updatedFrame)
                frameDao.update(updatedFrame)
            }
            // The storyboard is found through the first frame; with an empty list nothing is
            // uploaded.
            reorderedFrames.firstOrNull()?.storyboardID?.let { storyboardID: Long ->
                val storyboard = StoryboardDao.getInstance().read(storyboardID)
                StoryboardFrameOrderUploadHandler.createUploadRequest(
                        storyboard,
                        uploadHandlerGroup,
                        sharedPreferences)
            }
            _framesEvent.value = FramesResult(reorderedFrames, true)
        }
    }

    fun completeCheck(): Boolean {
        // False both when no list has been loaded yet and when the list is empty.
        return _framesEvent.value?.frames?.isNotEmpty() ?: false
    }

    fun complete(storyboard: Storyboard) {
        // Stamps the completion time in UTC and the current user, saves locally, queues the
        // completion upload, then re-emits the storyboard so the screen updates.
        storyboard.completedDateTime = DateUtil.getUTCDateTimeString(Date())
        storyboard.completedByFullName = sharedPreferences.userFullName
        storyboard.completedByUsername = sharedPreferences.currentAuthName
        storyboard.status = Storyboard.STATUS_COMPLETE
        StoryboardDao.getInstance().update(storyboard)
        CompleteStoryboardUploadHandler.createUploadRequest(
                storyboard,
                uploadHandlerGroup,
                sharedPreferences)
        _updateStoryboardEvent.value = storyboard
    }

    fun refresh(storyboard: Storyboard?) {
        // A null storyboard is ignored; otherwise it is reloaded from the database and re-emitted.
        storyboard?.let {
            StoryboardDao.getInstance().refresh(it)
            _updateStoryboardEvent.value = it
        }
    }

    fun copyAsNew(storyboard: Storyboard) {
        _operationInProgress.value = true
        // The related object is looked up by the storyboard's relatable ID and type, and the copy
        // is made with it.
        val relatable = StoryboardRelatableDao.getInstance().getRelatable(
                storyboard.relatableID, storyboard.relatableType)
        StoryboardLoader().copyAsNew(context, storyboard, relatable, object : StoryboardCallback {
            override fun onLoadSuccess(updatedStoryboard: Storyboard) {
                // The copied storyboard is handed to a coroutine task that shows it; progress is
                // not cleared here, only on error.
                viewModelScope.launch(block = StoryboardViewModelShowCopiedStoryboardTask(
                        this@StoryboardViewModel, updatedStoryboard))
            }

            override fun onError(errorMessage: String?) {
                _errorEvent.value = errorMessage
                _operationInProgress.value = false
            }
        })
    }

    fun downloadDocument(storyboard: Storyboard) {
        _operationInProgress.value = true
        // Pending uploads are sent first; the document is requested only once they have finished.
        Uploader.addListener(object : UploadListener() {
            override fun onUploadEnd(uploadFailed: Boolean) {
                // The listener removes itself, so it reacts to only one upload end.
                Uploader.removeListener(this)
                if (uploadFailed) {
                    _errorEvent.value = context.getString(R.string.storyboard_download_sync_fail)
                    _operationInProgress.value = false
                }
                else {
                    val request = serverRequestUtil.newInstance()
                    request.init(context, downloadPDFResponse, null, HTTPExecutionMode.ASYNCHRONOUS)
                    // When sorid is empty, the storyboard is re-read from the database so the
                    // request uses the stored value.
                    if (StringUtil.isNullOrEmpty(storyboard.sorid)) {
                        StoryboardDao.getInstance().refresh(storyboard)
                    }
                    request.sendDownloadStoryboardRequest(
                            JSONDownloadStoryboardRequest(storyboard.sorid))
                }
            }
        })
        // The listener is registered before processing starts, so the end of this upload run is
        // not missed.
        Uploader.processUploadRequests()
    }
}
