/*
 * Creates note fragments together with the argument Bundle that BaseNoteFragment.onViewCreated
 * reads, using these shared keys on both sides. Each factory picks HiddenNarrativeNoteFragment or
 * NoteFragment from the hiddenNarrative flag. Only the view factory adds a note ID and a search
 * query.
 */
package com.lanbedex.dm.framework.notes;

import android.os.Bundle;

public class NoteFragmentLauncher {

    /**
     * The note type value also becomes the prefix of the fragment's view and edit screen IDs.
     */
    public static final String NOTE_TYPE = "noteType";
    public static final String NOTE_RELATABLE_ID = "noteRelatableID";
    public static final String NOTE_RELATABLE_TYPE = "noteRelatableType";
    public static final String NOTE_ID = "noteID";
    public static final String IS_NEW = "isNew";
    public static final String SEARCH_QUERY = "searchQuery";

    /**
     * A fragment for a new note is always marked new and carries no note ID.
     */
    public static BaseNoteFragment createNewNoteFragment(long noteRelatableID, String noteRelatableType, String noteType, boolean hiddenNarrative) {

        Bundle arguments = new Bundle();
        arguments.putString(NoteFragmentLauncher.NOTE_TYPE, noteType);
        arguments.putLong(NoteFragmentLauncher.NOTE_RELATABLE_ID, noteRelatableID);
        // This must be a RELATABLE_TYPE constant name, because the fragment parses it with
        // valueOf.
        arguments.putString(NoteFragmentLauncher.NOTE_RELATABLE_TYPE, noteRelatableType);
        arguments.putBoolean(NoteFragmentLauncher.IS_NEW, true);

        BaseNoteFragment fragment = hiddenNarrative ? new HiddenNarrativeNoteFragment() : new NoteFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    public static BaseNoteFragment createViewNoteFragment(long noteRelatableID, long noteID, String noteRelatableType, String noteType, boolean hiddenNarrative, String searchQuery) {

        Bundle arguments = new Bundle();
        arguments.putString(NoteFragmentLauncher.NOTE_TYPE, noteType);
        arguments.putLong(NoteFragmentLauncher.NOTE_RELATABLE_ID, noteRelatableID);
        arguments.putString(NoteFragmentLauncher.NOTE_RELATABLE_TYPE, noteRelatableType);
        arguments.putLong(NoteFragmentLauncher.NOTE_ID, noteID);
        arguments.putString(NoteFragmentLauncher.SEARCH_QUERY, searchQuery);
        // An ID of -1 marks a note that is not saved yet, so a view fragment opened with -1 is
        // treated as new. For example, 42 gives false and -1 gives true.
        boolean isNewNote = noteID == -1;
        arguments.putBoolean(NoteFragmentLauncher.IS_NEW, isNewNote);

        BaseNoteFragment fragment = hiddenNarrative ? new HiddenNarrativeNoteFragment() : new NoteFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

}
