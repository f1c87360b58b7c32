/*
 * A suspend function object that fetches the stored table rows for the fragment's screen, keyed by
 * screen ID, related type and related SOR ID. The rebuild task runs it on the IO dispatcher.
 */
package com.lanbedex.citizenframeworklib.dynamic

import com.lanbedex.dm.framework.db.DynamicData
import kotlinx.coroutines.CoroutineScope

internal class CitizenDynamicTableFragmentReadRecordsTask(
    private val fragment: CitizenDynamicTableFragment,
) : suspend (CoroutineScope) -> List<DynamicData>? {

    /**
     * Loads rows stored for this screen, related type and related ID; null is passed through to
     * the caller.
     */
    override suspend fun invoke(scope: CoroutineScope): List<DynamicData>? {
        return fragment.citizenDataAccess.readDynamicTable(fragment.getScreenID(), fragment.relatedType, fragment.relatedSORID)
    }
}
