/*
 * The note ID is fixed at construction, but the read happens only when Transaction.get calls get.
 * The note returned therefore reflects the database at that moment.
 */
package com.lanbedex.dm.framework.notes

import com.lanbedex.dm.framework.db.Note
import com.lanbedex.dm.framework.db.NoteDao
import com.lanbedex.dm.framework.db.Transaction

/**
 * Reads the note by id inside a transaction, for use after an audio recording completes.
 */
class NoteTabFragmentRecordedNoteGetter internal constructor(private val finalNoteID: Long) : Transaction.Getter<Note>() {
    override fun get(): Note {
        return NoteDao.getInstance().read(finalNoteID)
    }
}
