/*
 * Suspend function object that deletes the given storyboard through StoryboardDao inside
 * Transaction.run. The scope is unused, and unlike the frame delete task, nothing is queued for
 * upload here.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.db.Storyboard
import com.lanbedex.dm.framework.db.StoryboardDao
import com.lanbedex.dm.framework.db.Transaction
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the storyboard from the local database.
 */
internal class StoryboardViewModelDeleteStoryboardTask(private val storyboard: Storyboard) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Transaction.run(object : Transaction.Work() {
            override fun work() {
                StoryboardDao.getInstance().delete(storyboard)
            }
        })
    }
}
