/*
 * After a failed note upload that is not a removal, reopens the note for editing. It clears
 * read-only on the note's media files, may return the note to draft, saves everything in one
 * transaction and announces the change with a local broadcast.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

public class NoteUploadFailHandler {

    /**
     * Broadcast action for a changed note; receivers find the note's internal ID under the
     * ARG_NOTE_ID extra.
     */
    public static final String BROADCAST_UPDATE_NOTE = "broadcastUpdateNote";
    public static final String ARG_NOTE_ID = "noteID";

    /**
     * Method to handle the failure of an UploadRequest by re-setting the properties of that associated Note
     *
     * @param uploadRequest       UploadRequest that failed
     * @param context             Local knowledge of the current Context
     * @param sharedPreferences   {@link LanbedexSharedPreferences} used to determine if completed notes are
     *                            editable
     */
    static void onFail(final UploadRequest uploadRequest, final Context context, final LanbedexSharedPreferences sharedPreferences) {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                NoteDao noteDao = NoteDao.getInstance();
                Note note = noteDao.read(uploadRequest.getObjectInternalID());
                boolean completedNoteEditable = sharedPreferences.isCompletedNoteEditable();
                // A failed removal leaves the note and its files untouched, and no broadcast is
                // sent.
                if (uploadRequest.getUploadAction() != UploadAction.OBJECT_REMOVED) {
                    note.setModifiable(true);
                    MediaFileDao mediaFileDao = MediaFileDao.getInstance();
                    for (MediaFile mediaFile : note.getMediaFiles()) {
                        mediaFile.setReadOnly(false);
                        mediaFileDao.update(mediaFile);
                    }

                    // When completed notes may not be edited, the note goes back to draft.
                    // Otherwise its draft flag is left as it was.
                    if (!completedNoteEditable) {
                        note.setDraft(true);
                    }
                    noteDao.update(note);

                    // Sent from inside the transaction, after the note and its files have been
                    // updated.
                    Intent intent = new Intent(BROADCAST_UPDATE_NOTE);
                    intent.putExtra(ARG_NOTE_ID, note.getInternalID());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        });
    }
}
