/*
 * Suspend function object that returns the given storyboard's frames from
 * FrameDao.listByStoryboard, read inside a Transaction getter. The scope argument is unused.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.db.Frame
import com.lanbedex.dm.framework.db.FrameDao
import com.lanbedex.dm.framework.db.Storyboard
import com.lanbedex.dm.framework.db.Transaction
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the active frames of the storyboard, in frame order.
 */
internal class StoryboardViewModelListFramesTask(private val storyboard: Storyboard) :
    suspend (CoroutineScope) -> List<Frame> {

    override suspend fun invoke(scope: CoroutineScope): List<Frame> =
        Transaction.get(object : Transaction.Getter<List<Frame>>() {
            override fun get(): List<Frame> = FrameDao.getInstance().listByStoryboard(storyboard)
        })
}
