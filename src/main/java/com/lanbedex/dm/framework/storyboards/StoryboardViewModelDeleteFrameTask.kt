/*
 * Suspend function object that deletes one frame and ignores the coroutine scope it is given.
 * Inside a single Transaction.get it reads the frame, creates an OBJECT_REMOVED upload request,
 * deletes the frame and reads the parent storyboard. After the transaction it lists the remaining
 * frames through the model.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.db.FrameDao
import com.lanbedex.dm.framework.db.Storyboard
import com.lanbedex.dm.framework.db.StoryboardDao
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.upload.UploadAction
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the frame, queues its removal for upload and returns the storyboard's remaining frames.
 */
internal class StoryboardViewModelDeleteFrameTask(private val model: StoryboardViewModel,
                                                        private val frameID: Long) :
    suspend (CoroutineScope) -> FramesResult {

    override suspend fun invoke(scope: CoroutineScope): FramesResult {
        val storyboard = Transaction.get(object : Transaction.Getter<Storyboard>() {
            override fun get(): Storyboard {
                val frameDao = FrameDao.getInstance()
                val frame = frameDao.read(frameID)
                // The upload request is built from the frame object read just above and created
                // before the delete. The storyboard ID is then taken from that same object.
                FrameUploadHandler.createUploadRequest(
                    frame, UploadAction.OBJECT_REMOVED, model.uploadHandlerGroup, model.sharedPreferences)
                frameDao.delete(frame)
                return StoryboardDao.getInstance().read(frame.storyboardID)
            }
        })
        return FramesResult(model.listFrames(storyboard), storyboard.isDetailsLoaded)
    }
}
