package com.lanbedex.dm.framework.utils;

import com.lanbedex.dm.framework.db.Note;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts notes.
 */
public final class NoteSortUtil {

  private NoteSortUtil() { }

  /**
   * Sorts the notes that have a created time by that time, newest first. Notes without a
   * created time are left out.
   *
   * @param unsortedNotes the unsorted notes
   *
   * @return the sorted notes
   */
  public static List<Note> sortNotesByDateCreatedAscending(final List<Note> unsortedNotes) {
    // Builds a new list, so the input is never reordered. Notes with a null created time are
    // dropped and never reach the comparator.
    List<Note> sortedNotes = new ArrayList<>();

    for (Note note : unsortedNotes) {
      if (note.getCreatedDateTime() != null) {
        sortedNotes.add(note);
      }
    }

    Collections.sort(sortedNotes, new Comparator<Note>() {
      @Override
      public int compare(final Note note1, final Note note2) {
        long note1Time = note1.getCreatedDateTime().getTime();
        long note2Time = note2.getCreatedDateTime().getTime();

        // Reversed comparison puts newest first, e.g. times 200 and 100 sort as [200, 100]. This
        // is used rather than subtraction so long differences cannot overflow an int.
        return (note2Time > note1Time) ? 1 : (note1Time > note2Time) ? -1 : 0;
      }
    });

    return sortedNotes;
  }
}
