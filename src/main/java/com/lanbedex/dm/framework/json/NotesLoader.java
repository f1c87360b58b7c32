/*
 * Creates or updates notes parsed from JSON. insertNotes reuses one NoteDao for the whole list and
 * calls insertNote for each entry. insertNote looks up a stored note by its system-of-record id,
 * updates it in place or builds a new one, and copies every JSON field onto it. It then saves the
 * note and stores the note's custom data and attachment media against the saved entity.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;

import java.sql.SQLException;
import java.util.List;

public final class NotesLoader {
  private NotesLoader() {
    // The class only offers static methods, so calling this constructor always fails.
    throw new RuntimeException("NotesLoader uses static methods.");
  }

  /**
   * Inserts/updates Notes in the database.
   *
   * @param relatable The Notes parent
   * @param notes     The list of parsed Note JSON values
   * @throws SQLException
   */
  public static void insertNotes(Context context, BaseFileCacheUtil fileCacheUtil, List<JSONNote> notes,
          NoteRelatable relatable) throws
          SQLException {

    // A null list does nothing, and an empty list just skips the loop.
    if (notes != null) {
      NoteDao noteDao = NoteDao.getInstance();
      for (JSONNote json : notes) {
        insertNote(context, fileCacheUtil, relatable, noteDao, json);
      }
    }
  }

  /**
   * Inserts a Note in the database.
   *
   * @param relatable       The Notes parent
   */
  public static Note insertNote(Context context, BaseFileCacheUtil fileCacheUtil, NoteRelatable relatable,
          NoteDao noteDao, JSONNote noteJSON) throws SQLException {

    // This lookup decides between insert and update. A note whose id matches a stored row
    // overwrites that row instead of adding a second one.
    Note inserted = noteDao.readAtMostOneBySORNoteID(noteJSON.getNoteID());

    boolean insertNote = (inserted == null);

    Note entity;
    if (insertNote) {
      entity = new Note();
    } else {
      entity = inserted;
    }

    entity.setSORID(noteJSON.getNoteID());
    entity.setNoteRelatable(relatable);

    entity.setCreatedDateTime(noteJSON.getCreatedDateTime());
    entity.setAuthor(noteJSON.getAuthor());
    entity.setText(noteJSON.getText());
    entity.setNoteType(noteJSON.getNoteType());
    entity.setModifiable(noteJSON.isModifiableInd());
    entity.setDraft(noteJSON.isDraftInd());
    entity.setSubject(noteJSON.getSubject());
    // The with and about client lists arrive as system-of-record ids and are converted to internal
    // client ids before they are stored.
    entity.setWithClients(ClientUtil.convertSorIDsToInternalIDs(noteJSON.getWith()));
    entity.setAboutClients(ClientUtil.convertSorIDsToInternalIDs(noteJSON.getAbout()));
    entity.setLocation(noteJSON.getLocation());
    entity.setMethod(noteJSON.getMethod());
    // The note is marked as loaded on both the insert path and the update path.
    entity.setNoteLoaded(true);

    if (insertNote) {
      // Only new notes get attachment-loaded reset to false. An updated note keeps whatever flag
      // it already had.
      entity.setAttachmentLoaded(false);
      noteDao.insert(entity);
    } else {
      noteDao.update(entity);
    }

    // Insert Custom Data mapped to the Custom Screen Database.
    noteJSON.insertCustomData(entity);

    // Custom data and media are handled after the insert or update, so they are attached to an
    // entity that is already saved.
    MediaFileLoader.insertMediaFiles(context, fileCacheUtil, entity, noteJSON.getAttachmentHeaders());

    // Returns the saved entity, either the new one or the existing one that was updated.
    return entity;

  }
}
