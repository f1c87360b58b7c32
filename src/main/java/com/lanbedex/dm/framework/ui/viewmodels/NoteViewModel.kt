/*
 * Holds one note for a screen, either created new for the current user or read from the database
 * by ID. loadNote caches its result in the note field, so every later call returns that same
 * object and ignores its arguments. createNote fills in author, user, draft and loaded flags from
 * shared preferences, and stores the note only when asked to.
 */
package com.lanbedex.dm.framework.ui.viewmodels

import android.app.Application
import android.os.Bundle
import com.lanbedex.dm.framework.db.Note
import com.lanbedex.dm.framework.db.NoteDao
import com.lanbedex.dm.framework.db.NoteType
import com.lanbedex.dm.framework.db.relatables.NoteRelatable
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.StringUtil
import java.sql.SQLException
import java.util.Date

class NoteViewModel(application: Application) : BaseViewModel(application) {
    private var note: Note? = null

    @Throws(SQLException::class)
    fun loadNote(
        addToDB: Boolean,
        isNew: Boolean,
        arguments: Bundle,
        sharedPreferences: LanbedexSharedPreferences,
        noteType: NoteType,
        noteRelatable: NoteRelatable
    ): Note {
        // Once a note is cached, later calls return it, even if they pass different flags or a
        // different noteID.
        note?.let {
            return it
        }
        note = if (isNew) {
            createNote(addToDB, sharedPreferences, noteType, noteRelatable)
        } else {
            // If the bundle has no noteID entry, getLong yields 0 and that ID is read.
            val noteID = arguments.getLong("noteID")
            NoteDao.getInstance().read(noteID)
        }
        // A null result from the DAO read makes this assertion throw NullPointerException.
        return note!!
    }

    @Throws(SQLException::class)
    private fun createNote(
        addToDB: Boolean,
        sharedPreferences: LanbedexSharedPreferences,
        noteType: NoteType,
        noteRelatable: NoteRelatable
    ): Note {
        val newNote = Note()
        newNote.noteRelatable = noteRelatable
        newNote.createdDateTime = Date()
        newNote.setAttachmentLoaded(true)
        val userFullName: String = sharedPreferences.userFullName
        val currentAuthName: String = sharedPreferences.currentAuthName
        // The author falls back to the login name when the full name is empty, so an empty full
        // name gives an author equal to currentAuthName.
        newNote.author = if (StringUtil.isNullOrEmpty(userFullName)) currentAuthName else userFullName
        newNote.username = currentAuthName
        newNote.setModifiable(true)
        newNote.setDraft(sharedPreferences.isNoteDraftEnabled)
        newNote.noteType = noteType.reference
        newNote.setNoteLoaded(true)
        // When addToDB is false the note exists only in memory, and nothing here saves it later.
        if (addToDB) NoteDao.getInstance().insert(newNote)
        return newNote
    }
}
