package com.lanbedex.dm.framework.notes

import com.lanbedex.dm.framework.db.Note

/**
 * Holds the note list alongside its loading state and the search text it was filtered with.
 */
data class NotesListResult(
    val notes: List<Note>,
    val loading: Boolean,
    val filter: String?)
