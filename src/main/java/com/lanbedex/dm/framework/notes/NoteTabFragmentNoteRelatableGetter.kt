/*
 * get asks the NoteRelatableDao singleton for the relatable that matches both the numeric id and
 * the relatable type. Transaction.get receives the result, and both values are fixed when the
 * getter is built.
 */
package com.lanbedex.dm.framework.notes

import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.NoteRelatable
import com.lanbedex.dm.framework.db.relatables.NoteRelatableDao

/**
 * Looks up the note relatable for the id and type inside a transaction when the view is created.
 */
class NoteTabFragmentNoteRelatableGetter internal constructor(private val id: Long, private val type: NoteRelatable.RELATABLE_TYPE) : Transaction.Getter<NoteRelatable>() {
    override fun get(): NoteRelatable {
        return NoteRelatableDao.getInstance().getNoteRelatable(id, type)
    }
}
