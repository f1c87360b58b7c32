/*
 * Turns local media-file changes into upload requests and then carries those requests out against
 * the server. getUploadRequestDetails expands one media file and one action into request details
 * for the file and its flags, and createUploadRequest hands them to Uploader. The perform methods
 * override BaseUploadHandler hooks: each builds a JSON body from the stored file and its owner,
 * then sends it synchronously through the injected serverRequestUtil. Replies write the returned
 * attachment header ID and thumbnail binary ID back to the stored file. One handler is shared
 * through a static field, which init sets and getInstance fills lazily.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.res.Resources;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.attachments.AttachmentDetailsFragment;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.MediaFileFlag;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.json.JSONCreateMediaFileRequest;
import com.lanbedex.dm.framework.json.JSONDateTime;
import com.lanbedex.dm.framework.json.JSONDeleteMediaFileRequest;
import com.lanbedex.dm.framework.json.JSONUpdateMediaFileRequest;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaFileUploadHandler extends BaseUploadHandler<MediaFile> {

    /**
     * Shared handler; init always replaces it, while getInstance builds one only when it is still
     * null.
     */
    private static UploadHandler instance;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * One helper serves all three perform methods, and each re-initialises it with its own reply
     * handler just before sending, so every init must stay directly ahead of its send call.
     */
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    /**
     * Reply key holding the server-side attachment ID, which becomes the media file's SOR ID.
     */
    private static final String ATTACHMENT_HEADER_ID = "attachmentHeaderID";
    /**
     * Optional reply key; its value is stored as the thumbnail binary ID only when the key is
     * present.
     */
    private static final String ATTACHMENT_THUMBNAIL_BINARY_ID = "attachmentThumbnailBinaryID";

    /**
     * The base handler gets the media-file DAO first; the component then fills the injected
     * fields, so both are set before the constructor returns.
     */
    public MediaFileUploadHandler() {
        super(MediaFileDao.getInstance());
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Always builds a new handler, dropping any earlier one.
     */
    public static void init() {
        instance = new MediaFileUploadHandler();
    }

    /**
     * First call creates the handler and later calls return that same object.
     */
    public static UploadHandler getInstance() {
        if (instance == null) {
            instance = new MediaFileUploadHandler();
        }
        return instance;
    }

    /**
     * Expands the action into request details and passes them to Uploader along with the inverse
     * of the manual-upload preference. With manual upload on, Uploader therefore receives false
     * for that flag.
     */
    public static void createUploadRequest(MediaFile object, UploadAction action, UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences sharedPreferences, boolean isSystemDelete) throws SQLException {
        Collection<UploadRequestDetails> uploadRequestDetails = getUploadRequestDetails(object, action);
        Uploader.createUploadRequests(uploadRequestDetails, uploadHandlerGroup, !sharedPreferences.isManualUpload(), null, isSystemDelete);
    }

    /**
     * Inside one transaction, drops pending requests tied to this file. For the given action it
     * drops those of each flag and of the file itself. Annotation requests are keyed by the same
     * file internal ID and are dropped for every action.
     */
    public void cancelOperationFor(final UploadAction action, final MediaFile mediaFile) {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                Collection<MediaFileFlag> mediaFileFlags = mediaFile.getMediaFileFlags();
                String mediaFileFlagUploadHandlerName = MediaFileFlagUploadHandler.getInstance().getName();
                for (MediaFileFlag mediaFileFlag : mediaFileFlags) {
                    Uploader.removeRequests(action, mediaFileFlag.getInternalID(), mediaFileFlagUploadHandlerName);
                }
                Uploader.removeRequests(action, mediaFile.getInternalID(), MediaFileUploadHandler.this.getName());
                Uploader.removeRequests(UploadAction.listAll(), mediaFile.getInternalID(), MediaFileAnnotationUploadHandler.getInstance().getName());
            }
        });
    }

    /**
     * Builds the ordered request list for one action, each entry carrying an estimated size. On
     * create, the file comes before its flags, so a file with two flags yields three details with
     * the file first. On remove, the flags come first and the file last. A modify covers only the
     * file, and any other action throws a RuntimeException.
     */
    public static Collection<UploadRequestDetails> getUploadRequestDetails(MediaFile object, UploadAction action) throws SQLException {
        Collection<UploadRequestDetails> uploadRequestDetailsCollection = new ArrayList<>();
        switch (action) {
            case OBJECT_CREATED:
                // The estimate is the fixed create overhead plus the file's own upload size.
                uploadRequestDetailsCollection.add(
                        new UploadRequestDetails(getInstance(), object.getInternalID(), object.getSORMediaFileID(),
                                UploadAction.OBJECT_CREATED, UploadConstants.CREATE_MEDIAFILE_REQUEST_SIZE + object.getUploadSize()));
                for (MediaFileFlag flag : object.getMediaFileFlags()) {
                    uploadRequestDetailsCollection.add(
                            new UploadRequestDetails(MediaFileFlagUploadHandler.getInstance(), flag.getInternalID(), flag.getSORMediaFileFlagID(),
                                    UploadAction.OBJECT_CREATED, UploadConstants.CREATE_MEDIAFILE_FLAG_REQUEST_SIZE));
                }
                break;
            // Flags are not re-sent on modify; only the file itself is queued.
            case OBJECT_MODIFIED:
                uploadRequestDetailsCollection.add(
                        new UploadRequestDetails(getInstance(), object.getInternalID(), object.getSORMediaFileID(),
                                UploadAction.OBJECT_MODIFIED, 150L + object.getUploadSize()));
                break;
            case OBJECT_REMOVED:
                // Flag removals are queued before the file's own removal.
                for (MediaFileFlag flag : object.getMediaFileFlags()) {
                    uploadRequestDetailsCollection.add(
                            new UploadRequestDetails(MediaFileFlagUploadHandler.getInstance(), flag.getInternalID(), flag.getSORMediaFileFlagID(),
                                    UploadAction.OBJECT_REMOVED, UploadConstants.DELETE_MEDIAFILE_FLAG_REQUEST_SIZE));
                }
                uploadRequestDetailsCollection.add(
                        new UploadRequestDetails(getInstance(), object.getInternalID(), object.getSORMediaFileID(),
                                UploadAction.OBJECT_REMOVED, UploadConstants.DELETE_MEDIAFILE_REQUEST_SIZE));
                break;
            default:
                throw new RuntimeException("Unrecognised Upload Action '" + action + "'.");
        }
        return uploadRequestDetailsCollection;
    }

    /**
     * This name is the handler key passed to Uploader.removeRequests in cancelOperationFor.
     */
    @Override
    public String getName() {
        return "MediaFile";
    }

    /**
     * The request is not consulted; the label comes from the application's string resources.
     */
    @Override
    public String getLocalisedName(UploadRequest uploadRequest) {
        Context context = DatabaseHelper.getInstance().getApplicationContext();
        Resources resources = context.getResources();
        return resources.getString(R.string.upload_object_type_media_file);
    }

    /**
     * Reads the file by the request's internal ID inside a transaction. When its owner is a note,
     * the title is the reference of that note's relatable; for any other owner it is an empty
     * string.
     */
    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        String errorTitle = Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                MediaFile mediaFile = MediaFileDao.getInstance().read(uploadRequest.getObjectInternalID());
                MediaFileRelatable mediaFileRelatable = mediaFile.getMediaFileRelatable();
                if (mediaFileRelatable.getMediaFileRelatableType().equals(MediaFileRelatable.RELATABLE_TYPE.NOTE)) {
                    Note note = NoteDao.getInstance().read(mediaFileRelatable.getInternalID());
                    return note.getNoteRelatable().getReference();
                }
                return "";
            }
        });
        return errorTitle;
    }

    /**
     * Fills the localised template with three values in order: the creation date formatted for the
     * system, the file name and the type text.
     */
    @Override
    public String getErrorDescription(final UploadRequest uploadRequest) {
        final Context context = DatabaseHelper.getInstance().getApplicationContext();
        final Resources resources = context.getResources();
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                MediaFile mediaFile = MediaFileDao.getInstance().read(uploadRequest.getObjectInternalID());
                String formattedDateTime = DateUtil.getSystemFormattedHumanReadableDate(context, mediaFile.getCreatedDateTime());
                return String.format(resources.getString(R.string.upload_error_mediafile_description),
                        formattedDateTime, mediaFile.getName(), mediaFile.getType().toString());
            }
        });
    }

    /**
     * Returns false without sending when the owner has no server ID. Otherwise it builds the
     * create body, sends it synchronously and returns true. The owner is fetched inside a
     * transaction.
     */
    @Override
    protected boolean performUploadCreate(final UploadRequest request, final MediaFile mediaFile) {
        MediaFileRelatable mediaFileRelatable = Transaction.get(new Transaction.Getter<MediaFileRelatable>() {
            @Override
            public MediaFileRelatable get() throws Exception {
                return mediaFile.getMediaFileRelatable();
            }
        });
        final String noteSORID = mediaFileRelatable.getSORID();
        // Do not upload attachments if the object they belong to has not been uploaded
        if (noteSORID == null)
            return false;
        JSONCreateMediaFileRequest jsonCreateMediaFileRequest = new JSONCreateMediaFileRequest();
        // A note owner is sent as a note ID together with the note relatable's type text. Any
        // other owner is sent as a related ID together with the media-file relatable type's enum
        // name.
        if (mediaFileRelatable instanceof Note) {
            NoteRelatable noteRelatable = Transaction.get(new Transaction.Getter<NoteRelatable>() {
                @Override
                public NoteRelatable get() throws Exception {
                    return ((Note) mediaFileRelatable).getNoteRelatable();
                }
            });
            jsonCreateMediaFileRequest.setNoteID(mediaFileRelatable.getSORID());
            jsonCreateMediaFileRequest.setRelatedType(noteRelatable.getNoteRelatableType().toString());
        } else {
            jsonCreateMediaFileRequest.setRelatedID(mediaFileRelatable.getSORID());
            jsonCreateMediaFileRequest.setRelatedType(mediaFileRelatable.getMediaFileRelatableType().name());
        }
        // The creation time, duration, file name and coordinates are copied straight from the
        // stored file.
        jsonCreateMediaFileRequest.setCreationDateTime(JSONDateTime.from(mediaFile.getCreatedDateTime()));
        jsonCreateMediaFileRequest.setDuration(mediaFile.getDuration());
        jsonCreateMediaFileRequest.setFilename(mediaFile.getName());
        jsonCreateMediaFileRequest.setCoordinates(mediaFile.getCoordinates());
        // Custom data is keyed by field ID. A value whose field is found on the file's attachment
        // screen is reformatted for upload and written back onto its DynamicData before being
        // added. A value with no matching field goes as stored.
        HashMap<String, String> customData = new HashMap<>();
        List<DynamicData> dynamicData = mediaFile.getDynamicData();
        String screenID = AttachmentDetailsFragment.Companion.loadScreenID(mediaFile);
        for (DynamicData data : dynamicData) {
            String value = data.getValue();
            FormField field = null;
            // The screen is read again for each data item, and the first field with an equal ID is
            // used.
            for (FormField fld : DynamicScreenLoader.read(screenID).getFields()) {
                if (fld.getFieldID().equals(data.getFieldID())) {
                    field = fld;
                    break;
                }
            }
            if (field != null) {
                data.setValue(DynamicScreenLoader.formatCustomDataForUpload(value, field));
            }
            customData.put(data.getFieldID(), data.getValue());
        }
        jsonCreateMediaFileRequest.setCustomData(customData);
        // Reply handler: the SOR ID is taken from the attachment header key. postSetSORID then
        // stores the thumbnail ID when the reply has one and updates the file through the DAO.
        BaseUploadHandler<MediaFile>.PostCreationServerResponse postCreationServerResponse = new PostCreationServerResponse(request, mediaFile) {
            @Override
            protected String getSORID(JSONObject jsonObject) throws JSONException {
                return jsonObject.getString(ATTACHMENT_HEADER_ID);
            }

            @Override
            protected void postSetSORID(MediaFile medFile, JSONObject response) throws SQLException {
                if (response.has(ATTACHMENT_THUMBNAIL_BINARY_ID)) {
                    medFile.setAttachmentThumbnailBinaryID(response.optString(ATTACHMENT_THUMBNAIL_BINARY_ID));
                }
                MediaFileDao.getInstance().update(medFile);
            }
        };

        // Bound to this request's reply handler right before createMediaFile. The method returns
        // true whatever the reply holds.
        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(),
                postCreationServerResponse, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.createMediaFile(jsonCreateMediaFileRequest, mediaFile);
        return true;
    }

    /**
     * Builds an update keyed by the file's current SOR ID, with the owner's type resolved as in
     * performUploadCreate. The customData argument is replaced by a fresh map built from the
     * stored file. Always returns true.
     */
    @Override
    protected boolean performUploadModify(String sorMediaFileID, final MediaFile mediaFile, HashMap<String, String> customData) {
        MediaFileRelatable mediaFileRelatable = Transaction.get(new Transaction.Getter<MediaFileRelatable>() {
            @Override
            public MediaFileRelatable get() throws Exception {
                return mediaFile.getMediaFileRelatable();
            }
        });

        JSONUpdateMediaFileRequest jsonUpdateMediaFileRequest = new JSONUpdateMediaFileRequest();
        if (mediaFileRelatable instanceof Note) {
            NoteRelatable noteRelatable = Transaction.get(new Transaction.Getter<NoteRelatable>() {
                @Override
                public NoteRelatable get() throws Exception {
                    return ((Note) mediaFileRelatable).getNoteRelatable();
                }
            });
            jsonUpdateMediaFileRequest.setRelatedType(noteRelatable.getNoteRelatableType().toString());
        } else {
            jsonUpdateMediaFileRequest.setRelatedType(mediaFileRelatable.getMediaFileRelatableType().name());
        }
        jsonUpdateMediaFileRequest.setAttachmentHeaderID(mediaFile.getSORID());

        customData = new HashMap<>();
        List<DynamicData> dynamicData = mediaFile.getDynamicData();
        String screenID = AttachmentDetailsFragment.Companion.loadScreenID(mediaFile);
        // The name is put first, so a dynamic field whose ID is "name" would overwrite it in the
        // map.
        customData.put("name", mediaFile.getName());
        // Each value is formatted the same way as in performUploadCreate and written back onto its
        // DynamicData.
        for (DynamicData data : dynamicData) {
            String value = data.getValue();
            FormField field = null;
            for (FormField fld : DynamicScreenLoader.read(screenID).getFields()) {
                if (fld.getFieldID().equals(data.getFieldID())) {
                    field = fld;
                    break;
                }
            }
            if (field != null) {
                data.setValue(DynamicScreenLoader.formatCustomDataForUpload(value, field));
            }
            customData.put(data.getFieldID(), data.getValue());
        }
        jsonUpdateMediaFileRequest.setCustomData(customData);
        // Copies a returned header ID and thumbnail ID onto the file when present. It then saves
        // the file in its own transaction, even when the reply had no JSON body.
        ServerResponse response = new ServerResponse() {
            @Override
            public void onServerResponse(HTTPResult result) {
                JSONObject jsonObject = result.getJsonResponse();
                if (jsonObject != null && jsonObject.has(ATTACHMENT_HEADER_ID)) {
                    mediaFile.setSORID(jsonObject.optString(ATTACHMENT_HEADER_ID));
                }
                if (jsonObject != null && jsonObject.has(ATTACHMENT_THUMBNAIL_BINARY_ID)) {
                    mediaFile.setAttachmentThumbnailBinaryID(jsonObject.optString(ATTACHMENT_THUMBNAIL_BINARY_ID));
                }
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        MediaFileDao.getInstance().update(mediaFile);
                    }
                });
            }
        };

        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(),
                response, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.updateMediaFile(jsonUpdateMediaFileRequest);
        return true;
    }

    /**
     * Inside one transaction, finds the file by its SOR ID to get its owner's server type. For a
     * note owner that is the note relatable's type text; otherwise it is the media-file relatable
     * type's text. It then sends a synchronous delete with that type, and the NOTHING_TO_DO
     * handler receives the reply.
     */
    @Override
    protected void performUploadRemove(final String sorMediaFileID, HashMap<String, String> extraParameters) {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(),
                        NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
                MediaFile mediaFile = MediaFileDao.getInstance().readAtMostOneBySORID(sorMediaFileID);
                MediaFileRelatable mediaFileRelatable = mediaFile.getMediaFileRelatable();
                String mediaFileRelatableSORType;
                if (mediaFileRelatable instanceof Note) {
                    Note note = (Note) mediaFileRelatable;
                    NoteRelatable noteRelatable = note.getNoteRelatable();
                    mediaFileRelatableSORType = noteRelatable.getNoteRelatableType().toString();
                } else {
                    mediaFileRelatableSORType = mediaFileRelatable.getMediaFileRelatableType().toString();
                }
                JSONDeleteMediaFileRequest jsonDeleteMediaFileRequest = new JSONDeleteMediaFileRequest(sorMediaFileID, mediaFileRelatableSORType);
                serverRequestUtil.deleteMediaFile(jsonDeleteMediaFileRequest);
            }
        });
    }
}
