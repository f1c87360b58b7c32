/*
 * Queues and performs server uploads of notes. createUploadRequest records a pending request with
 * an estimated size and the note's relatable type. The overridden performUploadCreate,
 * performUploadModify and performUploadRemove methods each build a JSON request from the local
 * database and send it synchronously through the injected server request utility. Note text,
 * client links and custom field values are prepared before sending, and an upload is not sent when
 * a client link cannot be converted to a SOR ID. Replies to create and modify write the returned
 * note ID back to the local row. One handler instance is kept in a static field, created by init
 * or lazily by getInstance.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.res.Resources;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.db.VisitDao;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.json.JSONCreateNoteRequest;
import com.lanbedex.dm.framework.json.JSONDateTime;
import com.lanbedex.dm.framework.json.JSONDeleteDraftNoteRequest;
import com.lanbedex.dm.framework.json.JSONUpdateNoteRequest;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class NoteUploadHandler extends BaseUploadHandler<Note> {

    /**
     * Shared handler. init always replaces it, getInstance creates it only when absent, and
     * createUploadRequest passes it into each request's details.
     */
    private static UploadHandler instance;

    //Serialisation Keys
    private static final String RELATED_TYPE = "relatedType";

    /**
     * Set by the injection call in the constructor. Modify and remove use this instance directly,
     * while create works on a fresh copy from newInstance.
     */
    @Inject BaseServerRequestUtil serverRequestUtil;
    @Inject LanbedexSharedPreferences sharedPreferences;

    /**
     * Hands the note DAO to the base handler, then injects serverRequestUtil and sharedPreferences
     * through the application component, so both fields are set once construction finishes.
     */
    public NoteUploadHandler() {
        super(NoteDao.getInstance());
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Replaces any existing instance with a fresh one, unlike getInstance.
     */
    public static void init() {
        instance = new NoteUploadHandler();
    }

    public static UploadHandler getInstance() {
        if (instance == null) {
            instance = new NoteUploadHandler();
        }

        return instance;
    }

    /**
     * Queues one upload request for the note and returns its ID from Uploader. Automatic upload is
     * asked for unless manual upload is set in preferences. Removals always run immediately and
     * return null, because their ID is never assigned. Other actions honour runNow and return the
     * ID.
     */
    public static Long createUploadRequest(Note note, UploadAction uploadAction, UploadHandlerGroup uploadGroup, LanbedexSharedPreferences sharedPreferences, boolean runNow)
            throws SQLException {
        List<UploadRequestDetails> uploadRequestDetailsList = new ArrayList<>();

        // Example: a note with 40 characters of text gives 160 + 40 = 200.
        long dataSize = 160; //Estimated size: note text length plus 160
        dataSize += note.getText().length();

        UploadRequestDetails uploadRequestDetails = new UploadRequestDetails(instance, note.getInternalID(), note.getSORNoteID(), uploadAction, dataSize);
        uploadRequestDetailsList.add(uploadRequestDetails);

        HashMap<String, String> serialisedData = new HashMap<>();
        // The type is captured now, from the relatable as it is when the request is queued.
        serialisedData.put(RELATED_TYPE, note.getNoteRelatable().getNoteRelatableType().toString());

        Long uploadRequestID = null;

        if (uploadAction.equals(UploadAction.OBJECT_REMOVED)) {
            Uploader.createUploadRequests(uploadRequestDetailsList, uploadGroup, !sharedPreferences.isManualUpload(), serialisedData, true);
        } else {
            uploadRequestID = Uploader.createUploadRequests(uploadRequestDetailsList, uploadGroup, !sharedPreferences.isManualUpload(), serialisedData, runNow);
        }
        return uploadRequestID;
    }

    @Override
    public String getName() {
        return "Note";
    }

    @Override
    public String getLocalisedName(UploadRequest uploadRequest) {
        return getContext().getString(R.string.upload_object_type_note);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        // The title is the reference of the relatable the note belongs to, read inside a
        // transaction.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                NoteDao noteDao = NoteDao.getInstance();
                Note note = noteDao.read(uploadRequest.getObjectInternalID());
                NoteRelatable noteRelatable = note.getNoteRelatable();
                return noteRelatable.getReference();
            }
        });
    }

    @Override
    public String getErrorDescription(final UploadRequest uploadRequest) {
        final Context context = getContext();
        final Resources resources = context.getResources();
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                NoteDao noteDao = NoteDao.getInstance();
                Note note = noteDao.read(uploadRequest.getObjectInternalID());
                // Format arguments, in order, are the created date in the system's date format,
                // the number of media files and the note text.
                return resources.getString(R.string.upload_note_error_description,
                        DateUtil.getSystemFormattedHumanReadableDate(context, note.getCreatedDateTime()), note.getMediaFiles().size(), note.getText());
            }
        });
    }

    @Override
    protected boolean performUploadModify(final String remoteKeyValue, final Note note, HashMap<String, String> serialisedData) {
        // The relatable is loaded in a transaction. If it has no SOR ID yet, nothing is sent and
        // false is returned.
        final NoteRelatable noteRelatable = Transaction.get(new Transaction.Getter<NoteRelatable>() {
            @Override
            public NoteRelatable get() throws SQLException {
                return note.getNoteRelatable();
            }
        });
        if (noteRelatable.getSORID() == null) {
            return false;
        }

        // When the reply carries a noteID, it is stored as the note's SOR ID and the row is
        // updated in its own transaction.
        final ServerResponse onResponse = result -> Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                JSONObject response = result.getJsonResponse();
                if (response.has("noteID")) {
                    final String noteID = response.get("noteID").toString();
                    note.setSORID(noteID);
                    NoteDao.getInstance().update(note);
                }
            }
        });

        // The shared utility is re-initialised with this reply handler in synchronous mode before
        // the update is sent.
        serverRequestUtil.init(getContext(), onResponse, null, HTTPExecutionMode.SYNCHRONOUS);

        // Empty text is replaced with the localised note_error_text string and saved before the
        // request is built, so that string goes out as the contents.
        if (note.getText().isEmpty()) {
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException {
                    note.setText(getContext().getString(R.string.note_error_text));
                    NoteDao.getInstance().update(note);
                }
            });
        }

        JSONUpdateNoteRequest request = new JSONUpdateNoteRequest();
        request.setNoteID(note.getSORNoteID());
        request.setContents(note.getText());

        // If a client can't be converted to a SOR ID, nothing is sent and false is returned. The
        // text change above stays saved.
        if (!setWithAndAboutForUpdate(note, request)) {
            return false;
        }

        request.setCreatedDateTime(note.getCreatedDateTimeUTCString());
        request.setLocation(note.getLocation());
        request.setMethod(note.getMethod());
        request.setNoteType(note.getNoteType());
        // The related type comes from the live relatable here, whereas removal uses the type saved
        // when the request was queued.
        request.setRelatedType(noteRelatable.getNoteRelatableType());
        request.setCustomData(getCustomData(note));
        request.setSubject(note.getSubject());

        serverRequestUtil.updateNote(request);
        return true;
    }

    @Override
    protected boolean performUploadCreate(UploadRequest uploadRequest, final Note note) {
        // Same precondition as modify: without a relatable SOR ID, nothing is sent and false is
        // returned.
        final NoteRelatable noteRelatable = Transaction.get(new Transaction.Getter<NoteRelatable>() {
            @Override
            public NoteRelatable get() throws SQLException {
                return note.getNoteRelatable();
            }
        });
        if (noteRelatable.getSORID() == null) {
            return false;
        }

        // Decides in one transaction whether to create the note. Non-empty text passes. Empty text
        // with media files gets note_error_text saved and passes. Empty text with no media clears
        // the SOR ID, saves the note and fails.
        boolean isValidNoteToBeSaved = Transaction.get(new Transaction.Getter<Boolean>() {
            @Override
            public Boolean get() throws SQLException {
                if (note.getText().isEmpty()) {
                    if (note.getMediaFiles().isEmpty()) {
                        note.setSORID(null);
                        NoteDao.getInstance().update(note);
                        return false;
                    }

                    note.setText(getContext().getString(R.string.note_error_text));
                    NoteDao.getInstance().update(note);
                }

                return true;
            }
        });

        // An empty note without media is not sent, yet true is returned.
        if (!isValidNoteToBeSaved) {
            return true;
        }

        // Finds at most one visit that has this note as its last note. When one is found, its SOR
        // visit ID is added to the request.
        final Visit visit = Transaction.get(new Transaction.Getter<Visit>() {
            @Override
            public Visit get() throws SQLException {
                return VisitDao.getInstance().readAtMostOneByLastNote(note);
            }
        });

        BaseUploadHandler<Note>.PostCreationServerResponse onResponse = new PostCreationServerResponse(uploadRequest, note) {
            @Override
            protected String getSORID(JSONObject response) throws JSONException {
                // The new SOR ID is read from the reply's noteID field.
                return response.getString("noteID");
            }

            @Override
            protected boolean shouldUpdateSorID(UploadRequest uploadRequest, UploadRequest otherRequest, String newSorId) {
                // Besides the base rule, the new SOR ID also passes to another request whose
                // object type is the name reported by CompleteNoteUploadHandler and whose internal
                // ID matches this request's.
                boolean updateSorId = super.shouldUpdateSorID(uploadRequest, otherRequest, newSorId);
                if (updateSorId) {
                    return true;
                }

                String name = CompleteNoteUploadHandler.getInstance().getName();
                boolean completeNoteCreation = otherRequest.getObjectType().equals(name) &&
                        uploadRequest.getObjectInternalID() == otherRequest.getObjectInternalID();

                return completeNoteCreation;
            }

        };

        // A fresh utility from newInstance is used, leaving the injected one untouched. This local
        // variable shadows the field for the rest of the method.
        BaseServerRequestUtil serverRequestUtil = this.serverRequestUtil.newInstance();
        serverRequestUtil.init(getContext(), onResponse, null, HTTPExecutionMode.SYNCHRONOUS);

        JSONCreateNoteRequest request = new JSONCreateNoteRequest();

        request.setRelatedID(noteRelatable.getSORID());
        request.setRelatedType(noteRelatable.getNoteRelatableType());
        if (visit != null) {
            request.setVisitID(visit.getSorVisitID());
        }

        request.setAuthor(note.getAuthor());
        request.setContents(note.getText());
        request.setSubject(note.getSubject());

        // Client links are resolved before the rest of the request is filled. On failure nothing
        // is sent and false is returned.
        if (!setWithAndAboutForCreate(note, request)) {
            return false;
        }

        request.setLocation(note.getLocation());
        request.setMethod(note.getMethod());
        // Unlike modify, which sends a UTC string, create wraps the created date in a
        // JSONDateTime.
        request.setCreatedDateTime(JSONDateTime.from(note.getCreatedDateTime()));
        request.setNoteType(note.getNoteType());
        request.setUsername(note.getUsername());
        request.setCustomData(getCustomData(note));
        serverRequestUtil.createNote(request);
        return true;
    }

    /**
     * Formats each custom value for upload, using the field with the same ID on the edit screen
     * named after the note type. For example, a note type of visit reads the screen visit_edit.
     * Values with no matching field keep their raw value. The screen is read again for every
     * value, and the formatted value is set on the same DynamicData objects that are returned.
     */
    private List<DynamicData> getCustomData(Note note) {
        List<DynamicData> customData = note.getDynamicData();
        String editScreenName = note.getNoteType() + "_edit";
        //Format custom field values for upload
        for (DynamicData dynamicData : customData) {
            String value = dynamicData.getValue();
            FormField formField = null;
            for (FormField field : DynamicScreenLoader.read(editScreenName).getFields()) {
                if (field.getFieldID().equals(dynamicData.getFieldID())) {
                    formField = field;
                    break;
                }
            }
            if (formField != null) {
                value = DynamicScreenLoader.formatCustomDataForUpload(value, formField);
                dynamicData.setValue(value);
            }
        }
        return customData;
    }

    /**
     * Sets the about and with clients on a create request after converting internal IDs to SOR
     * IDs. Null or empty lists are skipped. Returns false as soon as either conversion returns
     * null, by which point about may already be set. Internal IDs are cleared on the converted
     * items, so only SOR IDs go into the request.
     */
    private boolean setWithAndAboutForCreate(Note note, JSONCreateNoteRequest request) {
        ArrayList<SelectedItem> aboutClients = note.getAboutClients();
        if (aboutClients != null && aboutClients.size() != 0) {
            List<SelectedItem> sorClients = ClientUtil.convertInternalIDsToSORIDs(aboutClients);
            //We were unable to resolve some keys so abort for now
            if (sorClients == null) {
                return false;
            }
            //Remove internal Id
            for (SelectedItem aboutClient : sorClients) {
                aboutClient.setInternalID(null);
            }
            request.setAbout(sorClients);
        }

        ArrayList<SelectedItem> withClients = note.getWithClients();
        if (withClients != null && withClients.size() != 0) {
            List<SelectedItem> sorWithClients = ClientUtil.convertInternalIDsToSORIDs(withClients);

            if (sorWithClients == null) {
                return false;
            }

            //Remove the internal ID
            for (SelectedItem withClient : sorWithClients) {
                withClient.setInternalID(null);
            }
            request.setWith(sorWithClients);
        }
        return true;
    }

    /**
     * Same steps and return rule as setWithAndAboutForCreate, applied to an update request.
     */
    private boolean setWithAndAboutForUpdate(Note note, JSONUpdateNoteRequest request) {
        ArrayList<SelectedItem> aboutClients = note.getAboutClients();
        if (aboutClients != null && aboutClients.size() != 0) {
            List<SelectedItem> sorClients = ClientUtil.convertInternalIDsToSORIDs(aboutClients);
            //We were unable to resolve some keys so abort for now
            if (sorClients == null) {
                return false;
            }
            //Remove internal Id
            for (SelectedItem aboutClient : sorClients) {
                aboutClient.setInternalID(null);
            }
            request.setAbout(sorClients);
        }

        ArrayList<SelectedItem> withClients = note.getWithClients();
        if (withClients != null && withClients.size() != 0) {
            List<SelectedItem> sorWithClients = ClientUtil.convertInternalIDsToSORIDs(withClients);
            if (sorWithClients == null) {
                return false;
            }
            //Remove the internal ID
            for (SelectedItem withClient : sorWithClients) {
                withClient.setInternalID(null);
            }
            request.setWith(sorWithClients);
        }
        return true;
    }

    @Override
    public void onSyncFail(UploadRequest uploadRequest, Exception e) {
        // Failure handling is passed to NoteUploadFailHandler, and the exception itself is not
        // used.
        NoteUploadFailHandler.onFail(uploadRequest, getContext(), sharedPreferences);
    }

    @Override
    public void deleteItem(final UploadRequest uploadRequest, final UploadHandlerGroup uploadHandlerGroup) {
        // In one transaction, queues a removal upload for each of the note's media files, run
        // immediately, then deletes the note locally.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                NoteDao noteDao = NoteDao.getInstance();
                Note note = noteDao.read(uploadRequest.getObjectInternalID());

                for (MediaFile file : note.getMediaFiles()) {
                    MediaFileUploadHandler.createUploadRequest(file, UploadAction.OBJECT_REMOVED, uploadHandlerGroup, sharedPreferences, true);
                }
                noteDao.delete(note);
            }
        });
    }

    @Override
    public String getDeleteAlertText(UploadRequest uploadRequest) {
        return getContext().getString(R.string.dialog_upload_error_delete_alert_message_note);
    }

    @Override
    protected void performUploadRemove(final String noteSORID, HashMap<String, String> serialisedData) {
        final NoteDao noteDao = NoteDao.getInstance();
        // The local note is found by its SOR note ID to reach its relatable's SOR ID. The related
        // type comes from the serialised data instead.
        final Note note = Transaction.get(new Transaction.Getter<Note>() {
            @Override
            public Note get() throws SQLException {
                return noteDao.readExactlyOneBySORNoteID(noteSORID);
            }
        });
        NoteRelatable noteRelatable = Transaction.get(new Transaction.Getter<NoteRelatable>() {
            @Override
            public NoteRelatable get() throws SQLException {
                return note.getNoteRelatable();
            }
        });

        JSONDeleteDraftNoteRequest request = new JSONDeleteDraftNoteRequest();
        request.setNoteID(noteSORID);
        request.setRelatedID(noteRelatable.getSORID());
        request.setRelatedType(serialisedData.get(RELATED_TYPE));

        // This request takes its context from DatabaseHelper rather than getContext and uses
        // NOTHING_TO_DO as the reply handler.
        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.sendDeleteDraftNote(request);
    }
}
