/*
 * Queues and performs the server-side completion of a Note. createUploadRequest queues an
 * OBJECT_MODIFIED request through Uploader on the shared static handler. When that request is
 * processed, performUploadModify checks the note's SOR ID, draft flag and media files before
 * sending a blocking complete request. The response callback for that request saves the note's new
 * flags. Sync failures are passed on to NoteUploadFailHandler with the injected preferences.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.json.JSONCompleteNoteRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public final class CompleteNoteUploadHandler extends BaseUploadHandler<Note> {
    /**
     * Shared handler passed to Uploader by createUploadRequest; set by init or lazily by
     * getInstance.
     */
    private static UploadHandler instance;

    @Inject
    BaseServerRequestUtil             serverRequestUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    public CompleteNoteUploadHandler() {
        super(NoteDao.getInstance());
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Always builds a new handler and replaces any earlier one, unlike getInstance.
     */
    public static void init() {
        instance = new CompleteNoteUploadHandler();
    }

    public static UploadHandler getInstance() {
        if (instance == null) {
            instance = new CompleteNoteUploadHandler();
        }
        return instance;
    }

    /**
     * @param note         {@link Note} to be stored to the server
     * @param sendNow      Passed on to {@link Uploader} with the request
     */
    public static void createUploadRequest(Note note,
                                           UploadHandlerGroup uploadHandlerGroup,
                                           LanbedexSharedPreferences preferences,
                                           boolean sendNow) throws SQLException {

        boolean isUploadManual = preferences.isManualUpload();

        // No extra arguments are queued; auto-send is the inverse of the manual-upload preference,
        // and sendNow is forwarded unchanged.
        Uploader.createUploadRequest(instance, note.getInternalID(), note.getSORID(),
                UploadAction.OBJECT_MODIFIED, 167L, uploadHandlerGroup,
                !isUploadManual, null, sendNow);
    }

    @Override
    public String getName() {
        return "Complete Note";
    }

    @Override
    public String getLocalisedName(UploadRequest uploadRequest) {
        return DatabaseHelper.getInstance().getApplicationContext()
                .getResources().getString(R.string.upload_object_type_complete_note);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                // The error title is the reference of the note's relatable, read again by the
                // request's internal ID.
                Note note = NoteDao.getInstance().read(uploadRequest.getObjectInternalID());
                return note.getNoteRelatable().getReference();
            }
        });
    }

    @Override
    public String getErrorDescription(final UploadRequest uploadRequest) {
        final Context context = this.getContext();
        final Resources resources = context.getResources();

        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                Note note = NoteDao.getInstance().read(uploadRequest.getObjectInternalID());
                // The description is filled with the formatted creation date, the number of media
                // files and the note's text, in that order.
                String dateFormatted = DateUtil.getSystemFormattedHumanReadableDate(context, note.getCreatedDateTime());
                return resources.getString(R.string.upload_note_error_description,
                        dateFormatted, note.getMediaFiles().size(), note.getText());
            }
        });
    }

    /**
     * Mark a {@link Note} as complete on the server.
     *
     * @param requestTag Request tag
     * @param note       {@link Note} to be completed server side
     * @param arguments  Optional arguments
     *
     * @return false if the note has no SOR ID or one of its media files has not been uploaded yet
     */
    @Override
    protected boolean performUploadModify(String requestTag, final Note note, HashMap<String, String> arguments) {
        // Checks run in order: no SOR ID returns false without a request; a draft returns true
        // without a request; only a non-draft note with a SOR ID goes on.
        if (StringUtil.isNullOrEmpty(note.getSORID())) {
            return false;
        } else if (note.isDraft()) {
            return true;
        } else {
            List<MediaFile> mediaFiles = Transaction.get(new Transaction.Getter<List<MediaFile>>() {
                @Override
                public List<MediaFile> get() throws SQLException {
                    return note.getMediaFiles();
                }
            });

            // Media files are checked only when the note is not modifiable; with three files where
            // the second has no server media ID, the loop stops at the second, reverts the note to
            // a modifiable draft, saves it, broadcasts, and returns false without checking the
            // third.
            if (!note.isModifiable()) {
                for (MediaFile mediaFile : mediaFiles) {
                    if (mediaFile.getSORMediaFileID() == null) {
                        LogUtil.info(CompleteNoteUploadHandler.class.getSimpleName(),
                                "Complete note upload handler : upload failed for " + mediaFile.getName());
                        // These flags are saved before listeners are told.
                        note.setModifiable(true);
                        note.setDraft(true);
                        Transaction.run(new Transaction.Work() {
                            @Override
                            public void work() throws Exception {
                                NoteDao.getInstance().update(note);
                            }
                        });

                        // Listeners must use this action string and the "noteID" extra key to
                        // receive the note's internal ID.
                        Intent updateNoteBroadcast = new Intent("broadcastUpdateNote");
                        updateNoteBroadcast.putExtra("noteID", note.getInternalID());
                        //notify listeners that this note could not be completed
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(updateNoteBroadcast);

                        return false;
                    }
                }
            }

            final JSONCompleteNoteRequest completeNoteRequest = new JSONCompleteNoteRequest();
            final NoteRelatable noteRelatable = Transaction.get(new Transaction.Getter<NoteRelatable>() {
                @Override
                public NoteRelatable get() throws SQLException {
                    return note.getNoteRelatable();
                }
            });

            // The request uses getSORNoteID, which is a different getter from the getSORID checked
            // at the start, along with the relatable's type and SOR ID.
            completeNoteRequest.setNoteID(note.getSORNoteID());
            completeNoteRequest.setRelatedType(noteRelatable.getNoteRelatableType());
            completeNoteRequest.setRelatedID(noteRelatable.getSORID());

            // Only a successful response changes the note: modifiable follows the
            // completed-note-editable preference, draft is cleared, and the note is saved; on
            // failure it is left as it was.
            ServerResponse serverResponse = httpResult -> {
                if (httpResult.isSuccess()) {
                    note.setModifiable(sharedPreferences.isCompletedNoteEditable());
                    note.setDraft(false);
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            NoteDao.getInstance().update(note);
                        }
                    });
                }
            };

            // SYNCHRONOUS mode makes completeNote block until the callback has run; init must come
            // before completeNote so the callback is attached.
            serverRequestUtil.init(getContext(), serverResponse, null, HTTPExecutionMode.SYNCHRONOUS);

            serverRequestUtil.completeNote(completeNoteRequest);

            return true;
        }
    }

    /***
     * Delegates failure handling to {@link NoteUploadFailHandler}.
     * @param uploadRequest
     * @param syncFailCause
     */
    @Override
    public void onSyncFail(UploadRequest uploadRequest, Exception syncFailCause) {
        // The exception is not passed on; only the request, context and preferences reach
        // NoteUploadFailHandler.
        NoteUploadFailHandler.onFail(uploadRequest, this.getContext(), sharedPreferences);
    }
}
