/*
 * Suspend function object that switches the view model to another storyboard. It lists the frames
 * first, then updates the model's ID and published values.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.db.Storyboard
import kotlinx.coroutines.CoroutineScope

/**
 * Switches the screen to the copied storyboard and shows its frames.
 */
internal class StoryboardViewModelShowCopiedStoryboardTask(private val model: StoryboardViewModel,
                                                                   private val storyboard: Storyboard) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Frames are listed before any state changes, so if listing throws, the model stays on the
        // previous storyboard.
        val frames = model.listFrames(storyboard)
        model.storyboardInternalID = storyboard.internalID
        model._updateStoryboardEvent.value = storyboard
        model._framesEvent.value = FramesResult(frames, storyboard.isDetailsLoaded)
        // Progress is cleared last, after the new storyboard and frames are published.
        model._operationInProgress.value = false
    }
}
