/*
 * Singleton DAO for Note rows, created by the package-private init. Lookups by SOR ID run a plain
 * equality query and pass the result list to BaseDMDao's exactly-one or at-most-one check, along
 * with a text such as "sorNoteID = N-17" that describes the query. Listing by parent filters on
 * both parent columns and sorts by creation time, descending. It also compares recordStatus with
 * "deleted" in SQL, where a row whose recordStatus is NULL fails the <> test and is left out as
 * well.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class NoteDao extends BaseDMDao<Note> {
    private static NoteDao instance;

    public static NoteDao getInstance() {
        return instance;
    }

    static void init(Dao<Note, Long> ormliteDao) throws SQLException {
        instance = new NoteDao(ormliteDao);
    }

    private NoteDao(Dao<Note, Long> ormliteDao) throws SQLException {
        super(ormliteDao);
    }

    /**
     * Use this when the note must exist; the BaseDMDao check decides what happens on zero or
     * several matches.
     */
    public Note readExactlyOneBySORNoteID(String sorNoteID) throws SQLException {
        List<Note> lstNotes = getORMLiteDao().queryForEq(Note.COLUMN_NAME_SOR_NOTE_ID, sorNoteID);
        return readExactlyOneCheck(lstNotes, Note.COLUMN_NAME_SOR_NOTE_ID + " = " + sorNoteID);
    }

    /**
     * Use this when absence is acceptable; the base check handles the case of no rows.
     */
    public Note readAtMostOneBySORNoteID(String sorNoteID) throws SQLException {
        List<Note> lstNotes = getORMLiteDao().queryForEq(Note.COLUMN_NAME_SOR_NOTE_ID, sorNoteID);
        return readAtMostOneCheck(lstNotes, Note.COLUMN_NAME_SOR_NOTE_ID + " = " + sorNoteID);
    }

    // Newest first, excluding notes whose record status is "deleted"
    public List<Note> listAllByNoteRelatable(NoteRelatable noteRelatable) throws SQLException {
        // The filter uses the parent internal ID and the parent type.
        return getORMLiteDao().queryBuilder().orderBy(Note.COLUMN_NAME_CREATED_DATE_TIME, false).where().

                eq(Note.COLUMN_NAME_PARENT_INTERNAL_ID, noteRelatable.getInternalID()).and().
                eq(Note.COLUMN_NAME_PARENT_TYPE, noteRelatable.getNoteRelatableType()).and().

                ne("recordStatus", "deleted").query();
    }
}
