/*
 * Holds the words and picture of one storyboard frame being edited, exposes them and the state of
 * a save as LiveData, and writes the frame on a background thread. loadData reads a stored frame
 * and sends its words and decrypted picture through updateWords and updatePath. save then inserts
 * a new frame placed after the storyboard's highest order, or updates the loaded frame, stores the
 * picture with a thumbnail, queues an upload request and reports success or a failure message. The
 * frameID set by loadData decides between insert and update, so loadData must come before save
 * when editing an existing frame.
 */
package com.lanbedex.dm.framework.storyboards

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.Frame
import com.lanbedex.dm.framework.db.FrameDao
import com.lanbedex.dm.framework.db.Storyboard
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.BaseImageUtil
import com.lanbedex.dm.framework.utils.CipherUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.SingleLiveEvent
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoryboardFrameViewModel(application: Application) :
    BaseViewModel(application) {

    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    private val _operationInProgress = MutableLiveData(false)
    val operationInProgress: LiveData<Boolean> get() = _operationInProgress
    private val _operationSuccess = SingleLiveEvent<Void>()
    val operationSuccess: LiveData<Void> get() = _operationSuccess
    private val _operationFailed = SingleLiveEvent<String>()
    val operationFailed: LiveData<String> get() = _operationFailed

    private val _wordsEvent = MutableLiveData<String>("")
    val wordsEvent: LiveData<String> get() = _wordsEvent

    private val _pictureBitmapEvent = MutableLiveData<Bitmap?>()
    val pictureBitmapEvent: LiveData<Bitmap?> get() = _pictureBitmapEvent

    val imageFilePath: String?
        get() = _imageFilePath

    init {
        // Fills the lateinit fields above, which must happen before any method touches
        // fileCacheUtil, sharedPreferences or uploadHandlerGroup.
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
    }

    private var frameWords: String? = null
    private var frameID: Long? = null
    private var _imageFilePath: String? = null

    fun updateWords(update: String?) {
        frameWords = update
        // frameWords is always stored, but observers are notified only when the text differs from
        // the current value.
        if (_wordsEvent.value == null || _wordsEvent.value != update) {
            _wordsEvent.value = update
        }
    }

    fun updatePath(pictureFile: File?) {
        _imageFilePath = pictureFile?.path
        // The file is decrypted on the calling thread; a null file or a null decryption result
        // sets the bitmap to null.
        _pictureBitmapEvent.value = if (pictureFile != null) {
            val decryptedObject = CipherUtil.getInstance().decryptFile(pictureFile.path, context)
            decryptedObject?.let { BaseImageUtil.getBitmapFromBytes(it) }
        } else {
            null
        }
    }

    fun save(storyboard: Storyboard) {
        viewModelScope.launch {
            // launch runs on the main dispatcher, so setValue is allowed, and the flag stays true
            // until saveFrame returns.
            _operationInProgress.value = true
            saveFrame(storyboard)
            _operationInProgress.value = false
        }
    }

    private suspend fun saveFrame(storyboard: Storyboard) = withContext(Dispatchers.IO) {
        if (frameWords.isNullOrBlank()) {
            // postValue is used because this runs on the IO dispatcher; blank or missing words end
            // the save before anything is written.
            _operationFailed.postValue(context.getString(R.string.storyboard_missing_words))
            return@withContext
        }

        val frameDao = FrameDao.getInstance()
        val isInsert = frameID == null
        var frame = if (isInsert) {
            val existingFrames = frameDao.listByStoryboard(storyboard)
            // The new frame goes after the highest existing order, so orders 1, 2 and 5 give 6,
            // and an empty storyboard gives 1.
            val order = (existingFrames.map { it.order }.maxOrNull() ?: 0) + 1
            Frame().apply { this.order = order }
        } else {
            // frameID is non-null here because isInsert is false.
            frameDao.read(frameID!!)
        }
        // The storyboard ID is set on both paths, so an updated frame is tied to the storyboard
        // passed to save.
        frame.storyboardID = storyboard.internalID
        frame.words = frameWords
        if (isInsert) {
            frameDao.insert(frame)
        } else {
            frameDao.update(frame)
        }

        // store image
        val pictureBitmap = _pictureBitmapEvent.value
        // The image is written only when a bitmap is present.
        if (pictureBitmap != null) {
            val pictureByteArray = BaseImageUtil.getByteArrayFromBitmap(pictureBitmap, Bitmap.CompressFormat.PNG)
            val resources: Resources = context.resources
            // The thumbnail is scaled from the PNG bytes to fit the frame thumbnail maximum height
            // and width.
            val thumbBitmap = BaseImageUtil.scaleBitmap(
                resources.getDimensionPixelSize(R.dimen.frame_thumbnail_max_height),
                resources.getDimensionPixelSize(R.dimen.frame_thumbnail_max_width),
                pictureByteArray
            )
            fileCacheUtil.saveImage(
                frame,
                pictureBitmap,
                thumbBitmap,
                Bitmap.CompressFormat.PNG
            )
        }

        // The upload action follows isInsert: created for a new frame, modified for an existing
        // one.
        FrameUploadHandler.createUploadRequest(
            frame,
            if (isInsert) {
                UploadAction.OBJECT_CREATED
            } else {
                UploadAction.OBJECT_MODIFIED
            },
            uploadHandlerGroup,
            sharedPreferences
        )

        _operationSuccess.postValue(null)
    }

    fun loadData(frameID: Long) {
        // frameID is set before the read finishes, so a save made while loading still updates this
        // frame.
        this.frameID = frameID
        viewModelScope.launch {
            val storyboardFrame = withContext(Dispatchers.IO){
                FrameDao.getInstance().read(frameID)
            }
            updateWords(storyboardFrame.words)
            // With no picture path, the current bitmap is left as it is.
            storyboardFrame.picturePath?.also {
                updatePath(fileCacheUtil.getInternalFile(it, true))
            }
        }
    }
}
