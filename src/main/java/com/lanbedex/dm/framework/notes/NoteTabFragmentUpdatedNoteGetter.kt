/*
 * Only the intent is stored, and its noteID extra is read inside get. The extra is therefore
 * looked up when the transaction runs, and the note is read through the NoteDao singleton.
 */
package com.lanbedex.dm.framework.notes

import android.content.Intent
import com.lanbedex.dm.framework.db.Note
import com.lanbedex.dm.framework.db.NoteDao
import com.lanbedex.dm.framework.db.Transaction

/**
 * A missing noteID extra makes the read use -1, whose result depends on the DAO.
 */
class NoteTabFragmentUpdatedNoteGetter internal constructor(private val intent: Intent) : Transaction.Getter<Note>() {
    override fun get(): Note {
        return NoteDao.getInstance().read(intent.getLongExtra("noteID", -1))
    }
}
