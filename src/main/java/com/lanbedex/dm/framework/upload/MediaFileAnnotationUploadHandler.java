/*
 * Uploads a media file's image annotations for create, modify and remove. Requests are queued by
 * createUploadRequest with a size estimate of 10. The framework then calls performUploadCreate or
 * performUploadModify. Both need SOR IDs on the media file and on the object it is attached to,
 * and both build an annotation request from a type, the media file ID and the thumbnail binary ID.
 * They attach up to three optional files: the annotation PNG, the cached thumbnail JPEG and, when
 * the save-annotation-images preference is on, the merged JPEG. performUploadRemove looks the
 * media file up by SOR ID and sends a removal with only the thumbnail.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.lanbedex.dm.core.data.FileValidator;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.annotations.AttachmentAnnotationsPreference;
import com.lanbedex.dm.framework.annotations.JSONAnnotationRequest;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.networking.UploadableFile;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;

import javax.inject.Inject;

public class MediaFileAnnotationUploadHandler extends BaseUploadHandler<MediaFile> {
    /**
     * Shared handler, set by init or lazily by getInstance.
     */
    private static UploadHandler instance;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    AttachmentAnnotationsPreference attachmentAnnotationsPreference;
    @Inject
    BaseFileCacheUtil fileCacheUtil;

    public MediaFileAnnotationUploadHandler() {
        super(MediaFileDao.getInstance());
        // Injection in the constructor sets the four injected fields before any upload method
        // runs.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public static void init() {
        instance = new MediaFileAnnotationUploadHandler();
    }

    public static UploadHandler getInstance() {
        if (instance == null) init();
        return instance;
    }
    /**
     * Also reads the static instance directly, so the handler must be initialised before requests
     * are created; 10L is this upload's size estimate.
     */
    public static void createUploadRequest(MediaFile mediaFile, UploadAction action, UploadHandlerGroup group, LanbedexSharedPreferences sharedPreferences, boolean updateAtServer) throws SQLException {
        // Unlike the initial response handler, no extra data map is passed, and updateAtServer is
        // forwarded unchanged.
        Uploader.createUploadRequest(instance, mediaFile.getInternalID(), mediaFile.getSORID(), action, 10L, group,
                !sharedPreferences.isManualUpload(), null, updateAtServer);
    }

    @Override
    public String getName() {
        return "MediaFileAnnotation";
    }


    @Override
    public String getLocalisedName(UploadRequest uploadRequest) {
        return getContext().getString(R.string.upload_object_type_media_file_annotation);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        // The media file is read by internal ID in a transaction. Only a note attachment yields a
        // title, which is the reference of the object the note belongs to; any other attachment
        // type gives an empty title.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                MediaFileRelatable relatable = MediaFileDao.getInstance().read(uploadRequest.getObjectInternalID()).getMediaFileRelatable();
                if (relatable.getMediaFileRelatableType().equals(MediaFileRelatable.RELATABLE_TYPE.NOTE)) {
                    Note note = NoteDao.getInstance().read(relatable.getInternalID());
                    return note.getNoteRelatable().getReference();
                } else {
                    return "";
                }
            }
        });
    }

    @Override
    public String getErrorDescription(final UploadRequest uploadRequest) {
        final Context context = DatabaseHelper.getInstance().getApplicationContext();
        final Resources resources = context.getResources();
        // Fills the description with the media file's creation date in the system's readable date
        // format, its name and its type.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                MediaFile mediaFile = MediaFileDao.getInstance().read(uploadRequest.getObjectInternalID());
                return String.format(resources.getString(R.string.upload_error_mediafile_description),
                        DateUtil.getSystemFormattedHumanReadableDate(context, mediaFile.getCreatedDateTime()),
                        mediaFile.getName(), mediaFile.getType().toString()
                );


            }
        });
    }

    @Override
    protected boolean performUploadCreate(UploadRequest uploadRequest, final MediaFile mediaFile) {
        final JSONAnnotationRequest request;
        // The media file's attachment target is read inside a transaction before any checks are
        // made.
        final MediaFileRelatable relatable = Transaction.get(new Transaction.Getter<MediaFileRelatable>() {
            @Override
            public MediaFileRelatable get() throws Exception {
                return mediaFile.getMediaFileRelatable();
            }
        });

        // A media file marked deleted counts as handled: true is returned and nothing is sent.
        if ("deleted".equals(mediaFile.getRecordStatus())) {
            return true;
        }
        // Both the media file and its attachment target need SOR IDs, or else false is returned
        // with no request sent. For a note, the request uses the note's own type; for any other
        // target it uses the relatable type name.
        if (mediaFile.getSORID() != null && relatable.getSORID() != null) {
            String noteType = relatable instanceof Note ? ((Note) relatable).getNoteType() : relatable.getMediaFileRelatableType().toString();
            request = new JSONAnnotationRequest(noteType, mediaFile.getSORMediaFileID(), mediaFile.getAttachmentThumbnailBinaryID());
        } else {
            //definitely should have a note or the media file ID an annotation on
            return false;
        }
        // No reply listener of this handler's own is set; the NOTHING_TO_DO listener from the base
        // handler is used, in synchronous mode.
        serverRequestUtil.init(getContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
        UploadableFile annos = null, thumb = null, combined = null;
        // The annotation path is used only if FileValidator returns it as an internal file. A null
        // result leaves annos null, and the upload goes ahead without it.
        File embeddedAnnotationFile = FileValidator.INSTANCE.validateInternalFilePath(mediaFile.getAnnotationPath(), getContext());
        if (embeddedAnnotationFile != null) {
            annos = new UploadableFile("annotations", "annotations", Uri.fromFile(embeddedAnnotationFile), "image/png", true);
        }
        // The thumbnail needs both a non-null URI and a cached file that exists.
        File thumbnailFile = mediaFile.getThumbnailURI() == null ? null : fileCacheUtil.getInternalFile(mediaFile.getThumbnailURI(), true);
        if (thumbnailFile != null && thumbnailFile.exists()) {
            thumb = new UploadableFile("thumbnail", "thumbnail", Uri.fromFile(thumbnailFile), "image/jpeg", true);
        }
        // The merged image is included only when the preference is on and its path validates.
        if (attachmentAnnotationsPreference.isSaveAnnotationImages()) {
            File embeddedCombinedFile = FileValidator.INSTANCE.validateInternalFilePath(mediaFile.getMergedImagePath(), getContext());
            if (embeddedCombinedFile != null) {
                combined = new UploadableFile("combined", "combined", Uri.fromFile(embeddedCombinedFile), "image/jpeg", true);
            }
        }
        // Any of the three files may be null here. For example, with no thumbnail cached and the
        // preference off, only the annotation PNG is attached.
        serverRequestUtil.insertImageAnnotation(request, annos, thumb, combined);
        // True once sent; the reply is not inspected.
        return true;
    }

    @Override
    protected boolean performUploadModify(String sorID, final MediaFile mediaFile, HashMap<String, String> data) {
        final JSONAnnotationRequest request;
        final MediaFileRelatable relatable = Transaction.get(new Transaction.Getter<MediaFileRelatable>() {
            @Override
            public MediaFileRelatable get() throws Exception {
                return mediaFile.getMediaFileRelatable();
            }
        });
        // The same checks and request as on create, but a deleted record is not skipped here.
        if (mediaFile.getSORID() != null && relatable.getSORID() != null) {
            String noteType = relatable instanceof Note ? ((Note) relatable).getNoteType() : relatable.getMediaFileRelatableType().toString();
            request = new JSONAnnotationRequest(noteType, mediaFile.getSORMediaFileID(), mediaFile.getAttachmentThumbnailBinaryID());
        } else {
            //definitely should have a note or the media file ID an annotation on
            return false;
        }
        serverRequestUtil.init(getContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
        // As on create, each part is optional, and any file that fails validation is left out as
        // null.
        UploadableFile annos = null, thumb = null, combined = null;
        File embeddedAnnotationFile = FileValidator.INSTANCE.validateInternalFilePath(mediaFile.getAnnotationPath(), getContext());
        if (embeddedAnnotationFile != null) {
            annos = new UploadableFile("annotations", "annotations", Uri.fromFile(embeddedAnnotationFile), "image/png", true);
        }
        File thumbnailFile = mediaFile.getThumbnailURI() == null ? null : fileCacheUtil.getInternalFile(mediaFile.getThumbnailURI(), true);
        if (thumbnailFile != null && thumbnailFile.exists()) {
            thumb = new UploadableFile("thumbnail", "thumbnail", Uri.fromFile(thumbnailFile), "image/jpeg", true);
        }
        if (attachmentAnnotationsPreference.isSaveAnnotationImages()) {
            File embeddedCombinedFile = FileValidator.INSTANCE.validateInternalFilePath(mediaFile.getMergedImagePath(), getContext());
            if (embeddedCombinedFile != null) {
                combined = new UploadableFile("combined", "combined", Uri.fromFile(embeddedCombinedFile), "image/jpeg", true);
            }
        }
        // The same three optional files go to the update call instead of the insert call.
        serverRequestUtil.updateImageAnnotation(request, annos, thumb, combined);
        return true;
    }
    @Override
    protected boolean requiresTempIDDuringCreate() {
        // Tells the base handler that create does not need a temporary ID.
        return false;
    }

    @Override
    protected void performUploadRemove(final String sorMediaFileID, HashMap<String, String> data) {
        // The lookup and the removal request run inside one transaction.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);

                MediaFileDao mediaFileDao = MediaFileDao.getInstance();

                // The media file is found by its SOR ID, since remove is given only that ID.
                MediaFile mediaFile = mediaFileDao.readAtMostOneBySORID(sorMediaFileID);
                MediaFileRelatable relatable = mediaFile.getMediaFileRelatable();
                // Unlike create and modify, a note here contributes the type of the object the
                // note belongs to, not the note's own type.
                String type = relatable instanceof Note
                        ? ((Note) relatable).getNoteRelatable().getNoteRelatableType().toString()
                        : relatable.getMediaFileRelatableType().toString();
                JSONAnnotationRequest request = new JSONAnnotationRequest(type, mediaFile.getSORMediaFileID(), mediaFile.getAttachmentThumbnailBinaryID());
                // Removal sends the cached thumbnail while it is still present; without it, the
                // removal is sent with no file.
                UploadableFile thumb = null;
                File thumbnailFile = mediaFile.getThumbnailURI() == null ? null : fileCacheUtil.getInternalFile(mediaFile.getThumbnailURI(), true);
                if (thumbnailFile != null && thumbnailFile.exists()) {
                    thumb = new UploadableFile("thumbnail",
                            "thumbnail",
                            Uri.fromFile(thumbnailFile),
                            "image/jpeg",
                            true
                    );
                }
                // Only the thumbnail is sent; the annotation and merged files are never attached
                // to a removal.
                serverRequestUtil.removeImageAnnotation(request, thumb);
            }
        });
    }
}
