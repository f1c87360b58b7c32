package com.lanbedex.dm.framework.notes

import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import kotlinx.coroutines.CoroutineScope

/**
 * Read the dynamic screen for the specified screen ID.
 *
 * @param screenID the screen ID associated with the dynamic screen to load.
 *
 * @return the dynamic screen as a [DynamicScreenData] object, or null if the dynamic screen does not exist.
 */
internal class HiddenNarrativeNoteViewModelLoadDynamicScreenTask(private val screenID: String) :
    suspend (CoroutineScope) -> DynamicScreenData? {

    /**
     * The scope argument is never used; the lookup runs in whatever coroutine context the caller
     * supplies, and a missing screen yields null rather than an exception.
     */
    override suspend fun invoke(scope: CoroutineScope): DynamicScreenData? = DynamicScreenLoader.readIfExists(screenID)
}
