package com.lanbedex.dm.framework.json;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.MediaFileFlag;
import com.lanbedex.dm.framework.db.MediaFileFlagDao;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loader to retrieve details of the attachments on the server and update the local attachment data.
 */
public class AttachmentsLoader {

    private static final String TAG = "AttachmentsLoader";

    /**
     * The {@link Context} for this {@link AttachmentsLoader} instance. As we notify activities of the fact they
     * should refresh the displayed list of attachments, we need the context to perform the correct step (i.e. retrieve
     * the {@link LocalBroadcastManager} instance.
     */
    private final Context context;

    /**
     * The {@link ProgressBar} that the user should see providing feedback during a process that takes several
     * seconds.
     */
    private final ProgressBar progressBar;

    /**
     * Utility class that can talk to the server. Will be injected through Dagger as an implementation of
     * {@link BaseServerRequestUtil}.
     */
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    /**
     * Utility class that can detail with the flushing of the files to the cache.
     */
    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * Label to use when adding flags to audio and video attachments.
     */
    private static final String LABEL = "label";

    /**
     * Position in which the flag appears.
     */
    private static final String POSITION = "position";

    /**
     * Attachment header ID
     */
    private static final String ATTACHMENT_HEADER_ID = "attachmentHeaderID";

    /**
     * Attachment flag ID
     */
    private static final String ATTACHMENT_FLAG_ID = "attachmentFlagID";

    /**
     * JSON Array of attachment summaries
     */
    private static final String DATA = "data";

    /**
     * Flags on an attachment
     */
    private static final String ATTACHMENT_FLAGS = "attachmentFlags";

    /**
     * The thumbnail data for some file types (e.g. the Base64-encoded image for videos).
     */
    private static final String THUMBNAIL_DATA = "thumbnailData";

    /**
     * Constructor. Use to initialise initial values to be used during the loading and parsing of the data.
     *
     * @param context     {@link Context} of the Screen creating this loader
     * @param progressBar {@link ProgressBar} that shall show progress for communication with server
     */
    public AttachmentsLoader(final Context context, final ProgressBar progressBar) {
        // The context is kept for broadcasts and for decoding thumbnails.
        this.context = context;
        this.progressBar = progressBar;

        // Set up the necessary utility classes to execute the server requests necessary to fulfill this class.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Load the Attachment details for a note.
     *
     * @param sorNoteID the SOR ID of the note that contains the attachments.
     */
    public void loadAttachmentDetailsList(final String sorNoteID) {
        // Only broadcast if the device is not online.
        if (ConnectionUtil.getInstance().isOnline()) {

            // We should relay this action if not supplied a SOR ID from the assigned note
            if (sorNoteID != null) {

                // Configure and execute the type of HTTP request that needs to be made.
                serverRequestUtil.init(context, serverResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
                // This lookup assumes a local note exists for the SOR ID; the chained calls have
                // no null check.
                NoteRelatable.RELATABLE_TYPE type = Transaction.get(new Transaction.Getter<NoteRelatable.RELATABLE_TYPE>() {
                    @Override
                    public NoteRelatable.RELATABLE_TYPE get() throws Exception {
                        return NoteDao.getInstance().readAtMostOneBySORNoteID(sorNoteID)
                                .getNoteRelatable().getNoteRelatableType();
                    }
                });

                // The relatable type is sent along with the note ID in the request.
                JSONListAttachmentSummariesRequest request = new JSONListAttachmentSummariesRequest(sorNoteID, type);
                serverRequestUtil.listAttachmentSummaries(request);

            } else {
                // Without a note SOR ID there is nothing to request, so the list is just told to
                // reload.
                sendDownloadBroadcast();
            }

        } else {
            // When offline, listeners still get the reload broadcast so the screen shows the
            // cached data.
            sendDownloadBroadcast();
        }
    }

    /**
     * Send a broadcast message notifying the user that they should reload the displayed list of attachments, due to a
     * change in the underlying data.
     */
    private void sendDownloadBroadcast() {
        // Local broadcast for inner communication
        Intent intent = new Intent();
        // Receivers listen for this action name, so it must match their filter.
        intent.setAction("AttachmentsLoaded");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Update the {@link MediaFile} instances with the information supplied on the server.
     *
     * @param attachmentSummariesDetails the <code>JSONObject</code> containing the data printed from the server.
     */
    public void updateAttachmentSummaries(JSONObject attachmentSummariesDetails) {
        //read the JSON document
        try {

            final MediaFileDao mediaFileDao = MediaFileDao.getInstance();
            final MediaFileFlagDao mediaFileFlagDao = MediaFileFlagDao.getInstance();

            // getJSONArray throws when "data" is missing, so the whole update is abandoned and
            // only logged.
            JSONArray jsonArray = attachmentSummariesDetails.getJSONArray(DATA);
            final int count = jsonArray.length();

            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            // get all attachment summaries
            for (int i = 0; i < count; i++) {
                JSONObject jsonMediaFileInfo = jsonArray.getJSONObject(i);

                // Each summary is looked up by its header ID; summaries with no local media file
                // are skipped.
                final MediaFile mediaFile = Transaction.get(new Transaction.Getter<MediaFile>() {
                    @Override
                    public MediaFile get() throws SQLException, JSONException {
                        return mediaFileDao.readAtMostOneBySORID(jsonMediaFileInfo.getString(ATTACHMENT_HEADER_ID));
                    }
                });

                if (mediaFile != null) {
                    // Some attachment types use the thumbnail data from the server as their image.
                    String thumbnailBase64 = jsonMediaFileInfo.optString(THUMBNAIL_DATA);
                    // The thumbnail is used only if it is present and the media type builds its
                    // image from a thumbnail.
                    boolean loadThumbnailAsImage = !StringUtil.isNullOrEmpty(thumbnailBase64)
                            && mediaFile.getType().hasDynamicThumbnail();

                    if (loadThumbnailAsImage) {
                        // The thumbnail is decoded and saved before the record is updated, so the
                        // saved image goes with this update.
                        Bitmap thumbnail = BaseImageUtil.getBitmapFromBase64(context, thumbnailBase64, 0);
                        fileCacheUtil.saveImage(mediaFile, null, thumbnail);
                    }

                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws SQLException {
                            // The media file is updated even when no thumbnail was saved.
                            mediaFileDao.update(mediaFile);
                        }
                    });

                    if (loadThumbnailAsImage) {
                        // The image refresh broadcast is sent only after the update, so receivers
                        // read the stored image.
                        Intent updateImageIntent = new Intent("updateAttachmentImage");
                        updateImageIntent.putExtra("mediaFileID", mediaFile.getSORMediaFileID());
                        broadcastManager.sendBroadcast(updateImageIntent);
                    }


                    if (jsonMediaFileInfo.has(ATTACHMENT_FLAGS)) {

                        JSONArray attachmentFlags = jsonMediaFileInfo.getJSONArray(ATTACHMENT_FLAGS);

                        int flagCount = attachmentFlags.length();

                        for (int j = 0; j < flagCount; j++) {
                            JSONObject flagObject = attachmentFlags.getJSONObject(j);
                            final MediaFileFlag mediaFileFlag = new MediaFileFlag();
                            mediaFileFlag.setMediaFile(mediaFile);
                            // A missing ID or position throws and ends the whole update, including
                            // the remaining summaries.
                            mediaFileFlag.setSORID(flagObject.getString(ATTACHMENT_FLAG_ID));
                            mediaFileFlag.setTime(flagObject.getInt(POSITION));
                            // Labels are optional
                            if (flagObject.has(LABEL)) {
                                mediaFileFlag.setLabel(flagObject.getString(LABEL));
                            }

                            // Each flag is saved in its own transaction; a failure leaves the
                            // earlier flags in place.
                            Transaction.run(new Transaction.Work() {
                                @Override
                                public void work() throws SQLException {
                                    // Flags are matched by server ID, so a repeated load updates the
                                    // stored flag rather than adding another.
                                    MediaFileFlag storedFlag = mediaFileFlagDao.readBySORID(mediaFileFlag.getSORID());
                                    if (storedFlag == null) {
                                        mediaFileFlagDao.insert(mediaFileFlag);
                                    } else {
                                        storedFlag.setMediaFile(mediaFile);
                                        storedFlag.setTime(mediaFileFlag.getTime());
                                        storedFlag.setLabel(mediaFileFlag.getLabel());
                                        mediaFileFlagDao.update(storedFlag);
                                    }
                                }
                            });
                        }
                    }
                } // else nothing to do
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "Exception parsing attachment summary details from server", e);
        }

    }

    /*
     * Deal with the response received from the server. The summaries are stored on an IO thread and a broadcast is
     * always sent, regardless of success or failure.
     */
    private final ServerResponse serverResponse = new ServerResponse() {
        @Override
        public void onServerResponse(final HTTPResult result) {
            // Parsing and database work run off the thread that delivered the reply.
            DMExecutors.ioThread(() -> {
                JSONObject details = result.getJsonResponse();
                // Must at least have a data field.
                if (details != null && details.has(DATA)) {
                    // A reply without "data" skips the update but still triggers the reload.
                    updateAttachmentSummaries(details);
                }

                // Always notify that changes may have occurred.
                sendDownloadBroadcast();
            });
        }
    };

}
