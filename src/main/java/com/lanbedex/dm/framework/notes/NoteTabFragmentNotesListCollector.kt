/*
 * The order of each emission matters. The adapter's items are replaced first, then the progress
 * bar is shown only while loading, then the empty view is set up and refreshed against the new
 * list. The filter text reaches the adapter last. A null adapter skips both adapter steps but not
 * the rest.
 */
package com.lanbedex.dm.framework.notes

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies each notes-list result to the fragment; the adapter may be null and is skipped then.
 */
internal class NoteTabFragmentNotesListCollector(private val fragment: NoteTabFragment) : FlowCollector<NotesListResult> {

    override suspend fun emit(result: NotesListResult) {
        fragment.noteAdapter?.updateAll(result.notes)
        fragment.progressBar.setVisibility(
            if (result.loading)
                View.VISIBLE
            else
                View.GONE
        )
        // The empty view is set up before its state is updated, after the list contents change.
        fragment.initEmptyView()
        fragment.updateEmptyState()
        fragment.noteAdapter?.setSearchQuery(result.filter)
    }
}
