/*
 * Saves captured images and videos as MediaFile attachments by handing each file to
 * EncryptMediaFileAsyncTask on AsyncTask's shared thread pool. When a task completes, its callback
 * posts the resulting MediaFile through a one-shot event, exposed read-only as
 * attachmentAddedEvent. The callback also clears the inherited _operationInProgress flag.
 */
package com.lanbedex.dm.framework.attachments

import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.LiveData
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.db.MediaFile
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.EncryptMediaFileAsyncTask
import com.lanbedex.dm.framework.utils.SingleLiveEvent
import java.io.File
import java.io.IOException

/**
 * This is a special ViewModel that is responsible for handling Attachments-related operations.
 */
class AttachmentsTabViewModel(application: Application): BaseAttachmentsViewModel(application) {
    private val fileCacheUtil = BaseFileCacheUtil(application)
    private val _attachmentAddedEvent = SingleLiveEvent<MediaFile>()
    val attachmentAddedEvent: LiveData<MediaFile> = _attachmentAddedEvent

    init {
        // Injection runs during construction, so injected members are set before either save
        // method can run.
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
    }

    fun saveImage(title: String?, imageFile: File?, mediaFileRelatable: MediaFileRelatable) {
        // The flag is set before the task starts, and the callback resets it after posting the
        // attachment; postValue allows this from any thread.
        _operationInProgress.postValue(true)
        EncryptMediaFileAsyncTask(
            imageFile,
            title,
            context, MediaFile.AttachmentType.IMAGE
        ) { attachmentFile ->
            _attachmentAddedEvent.postValue(attachmentFile)
            _operationInProgress.postValue(false)
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mediaFileRelatable)
    }

    fun saveVideo(mediaFileRelatable: MediaFileRelatable) {
        // The camera-chooser preference is inverted to tell the cache utility where to find the
        // recorded video.
        val useAppToCreateMedia = !sharedPreferences.isShowCameraAppChooser
        val videoFile = fileCacheUtil.getOutputMediaFileForVideos(useAppToCreateMedia)
        // The recording is copied into a fresh internal file, and the encryption task then works
        // on that copy.
        val internalVideoFile = fileCacheUtil.saveInternalFile(null, null, null, true)
        try {
            fileCacheUtil.copy(videoFile, internalVideoFile)
        } catch (e: IOException) {
            // A failed copy is rethrown unchecked, which ends the save before any task starts.
            throw RuntimeException(e)
        }
        // Videos get a generated default name rather than a caller-supplied title.
        val attachmentName = AttachmentNameGenerator.generateDefaultName(context, mediaFileRelatable)
        EncryptMediaFileAsyncTask(
            internalVideoFile,
            attachmentName,
            context, MediaFile.AttachmentType.VIDEO
        ) { file: MediaFile ->
            _attachmentAddedEvent.postValue(file)
            _operationInProgress.postValue(false)
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mediaFileRelatable)
    }
}
