/*
 * A suspend function object that reports whether the table screen can be edited. The rebuild task
 * runs it on the IO dispatcher after the form is drawn.
 */
package com.lanbedex.citizenframeworklib.dynamic

import com.lanbedex.dm.framework.data.DynamicScreenLoader
import kotlinx.coroutines.CoroutineScope

// Editing is possible when an edit screen exists and has at least one field
internal class CitizenDynamicTableFragmentCanEditTask(
    private val fragment: CitizenDynamicTableFragment,
) : suspend (CoroutineScope) -> Boolean {

    /**
     * Reads the "<screenID>_edit" definition; a missing definition and one with no fields both
     * yield false.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // For example, a screen ID of "ADDR" looks up the definition "ADDR_edit".
        val d = DynamicScreenLoader.readIfExists("${fragment.getScreenID()}_edit")
        return if (d != null) d.fields.isNotEmpty()
        else false
    }
}
