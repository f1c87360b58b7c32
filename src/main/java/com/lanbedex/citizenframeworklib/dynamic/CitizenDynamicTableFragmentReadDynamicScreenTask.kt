/*
 * A suspend function object that loads the view definition for the table fragment's screen. The
 * rebuild task runs it on the IO dispatcher right after it reads the records.
 */
package com.lanbedex.citizenframeworklib.dynamic

import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import kotlinx.coroutines.CoroutineScope

internal class CitizenDynamicTableFragmentReadDynamicScreenTask(
    private val fragment: CitizenDynamicTableFragment,
) : suspend (CoroutineScope) -> DynamicScreenData? {

    override suspend fun invoke(scope: CoroutineScope): DynamicScreenData? {
        // Reads the "<screenID>_view" definition, giving null when no such screen definition
        // exists.
        return DynamicScreenLoader.readIfExists("${fragment.getScreenID()}_view")
    }
}
