/*
 * Encrypts one captured media file on a background thread and records it as a MediaFile.
 * doInBackground measures the original and encrypts it with CipherUtil into an internal cache
 * file. It then optionally attaches the current location, stores the record (and, for audio, its
 * flags) inside a Transaction, saves a thumbnail for non-audio types and deletes the original.
 * Afterwards onPostExecute, on the main thread, hands the MediaFile to the listener and creates an
 * OBJECT_CREATED upload request. The constructor fills the injected preferences, upload handler
 * group and file cache, so they are ready before execute is called.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.MediaFileFlag;
import com.lanbedex.dm.framework.db.MediaFileFlagDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.interfaces.EncryptionComplete;
import com.lanbedex.dm.framework.upload.MediaFileUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Execute it with at least one MediaFileRelatable. Only the first is used, and a call with none
 * fails with an index exception.
 */
public class EncryptMediaFileAsyncTask extends AsyncTask<MediaFileRelatable, Void, MediaFile> {

    private final Context context;
    private final java.io.File originalFile;
    private final EncryptionComplete encryptCompleteListener;
    private final MediaFile.AttachmentType attachmentType;
    /**
     * Flag rows that are stored only for AUDIO files; null means there are none.
     */
    private final List<MediaFileFlag> flags;
    private final String title;
    private final Date createdDateTime;
    /**
     * Keys of the JSON object that is stored as the file's coordinates.
     */
    private final String LATITUDE = "latitude";
    private final String LONGITUDE = "longitude";
    /**
     * Filled by the injection call at the end of the main constructor, which the shorter
     * constructor also reaches.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    @Inject
    BaseFileCacheUtil fileCacheUtil;

    public EncryptMediaFileAsyncTask(java.io.File originalFile, String title, Context context, MediaFile.AttachmentType attachmentType, List<MediaFileFlag> flags, Date createdDateTime, EncryptionComplete encryptCompleteListener) {
        this.originalFile = originalFile;
        this.title = title;
        this.context = context;
        this.attachmentType = attachmentType;
        this.flags = flags;
        this.createdDateTime = createdDateTime;
        this.encryptCompleteListener = encryptCompleteListener;

        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public EncryptMediaFileAsyncTask(java.io.File originalFile, String title, Context context, MediaFile.AttachmentType attachmentType, EncryptionComplete encryptCompleteListener) {
        // Passes no flags and takes the current time as the creation time.
        this(originalFile, title, context, attachmentType, null,new Date(), encryptCompleteListener);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MediaFile doInBackground(MediaFileRelatable... mediaFileRelatables) {
        LogUtil.debug("Begin encrypting attachment.");

        MediaFileRelatable mediaFileRelatable = mediaFileRelatables[0];
        // Read before encryption and deletion, so uploadSize records the size of the unencrypted
        // original.
        long originalFileSize = originalFile.length();
        int duration = 0;
        // Images keep a duration of 0; for every other type, the duration is read from the file's
        // metadata.
        if (attachmentType != MediaFile.AttachmentType.IMAGE) {
            LogUtil.debug("MEDIA", "File length is " + originalFile.length());
            duration = getMediaFileDuration(originalFile.getAbsolutePath());
        }

        // The encrypted copy is named with the current time in milliseconds.
        java.io.File encryptedMediaFile = fileCacheUtil.getInternalFile(String.valueOf(System.currentTimeMillis()), true);

        //encrypt the original file into a new internal file.
        CipherUtil.getInstance().encryptFile(originalFile.getAbsolutePath(), encryptedMediaFile.getAbsolutePath());
        LogUtil.debug("Saving encrypted file to: " + encryptedMediaFile.getPath()
                + " with a size of: " + encryptedMediaFile.length());

        MediaFile mediaFile = new MediaFile();
        mediaFile.setName(title);
        mediaFile.setCreatedDateTime(createdDateTime);
        mediaFile.setType(attachmentType);

        // Location is attached only when all three hold: the user setting allows it, the type is
        // IMAGE, VIDEO or AUDIO, and LocationUtil returns a fix. For example, latitude 10.5 and
        // longitude -20.25 are stored as {"latitude":10.5,"longitude":-20.25}. A null location
        // leaves the coordinates unset.
        if (sharedPreferences.isRecordUserLocationEnabled()) {
            Location location = LocationUtil.getInstance(context).getLocation(context);
            if ((attachmentType == MediaFile.AttachmentType.IMAGE ||
                    attachmentType == MediaFile.AttachmentType.VIDEO ||
                    attachmentType == MediaFile.AttachmentType.AUDIO) &&
                    location != null) {
                JSONObject geography = new JSONObject();
                // A JSONException is only logged, and whatever was put before it is still saved as
                // the coordinates string.
                try {
                    geography.put(LATITUDE, location.getLatitude());
                    geography.put(LONGITUDE, location.getLongitude());
                } catch (JSONException e) {
                    LogUtil.error("COORDINATES", "Error parsing JSON coordinates", e);
                }
                mediaFile.setCoordinates(geography.toString());
            }
        }

        mediaFile.setFileURI(encryptedMediaFile.getAbsolutePath());
        mediaFile.setMediaFileRelatable(mediaFileRelatable);
        mediaFile.setDuration(duration);
        mediaFile.setUploadSize(originalFileSize);

        // The record is inserted before the thumbnail is saved, so saveImage receives the
        // MediaFile that has already been stored.
        storeMediaFile(mediaFile);

        // Audio gets no thumbnail. IMAGE uses a decoded bitmap, and every other type uses a video
        // frame.
        if (attachmentType != MediaFile.AttachmentType.AUDIO) {
            setThumbnail(mediaFile);
        }

        // Deletion comes last because setThumbnail still reads the original file; the encrypted
        // copy is kept. The boolean result of delete is not checked.
        if (this.originalFile.exists()) {
            LogUtil.debug("Deleting original file: " + this.originalFile.getPath());
            this.originalFile.delete();
        }

        LogUtil.debug("End encrypting attachment.");

        return mediaFile;
    }

    private void storeMediaFile(final MediaFile mediaFile) {
        // The media file is inserted before its flags, so each flag can point to it through
        // setMediaFile. All the inserts run in one Transaction.Work.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                MediaFileDao mediaFileDao = MediaFileDao.getInstance();
                mediaFileDao.insert(mediaFile);
                if (mediaFile.getType() == MediaFile.AttachmentType.AUDIO && flags != null) {
                    final MediaFileFlagDao mediaFileFlagDao = MediaFileFlagDao.getInstance();
                    for (MediaFileFlag mediaFileFlag : flags) {
                        mediaFileFlag.setMediaFile(mediaFile);
                        mediaFileFlagDao.insert(mediaFileFlag);
                    }
                }
            }
        });
    }

    /**
     * For IMAGE, the original is decoded and then scaled by BaseImageUtil. Any other type goes
     * through ThumbnailUtils.createVideoThumbnail with FULL_SCREEN_KIND. This reads originalFile,
     * so it has to run before the original is deleted.
     */
    private void setThumbnail(MediaFile mediaFile) {
        Bitmap bitmap;
        if (attachmentType == MediaFile.AttachmentType.IMAGE) {
            Bitmap mediaFileBitmap = BitmapFactory.decodeFile(originalFile.getAbsolutePath());
            bitmap = BaseImageUtil.createAttachmentThumbnail(context, mediaFileBitmap);
        } else {
            bitmap = ThumbnailUtils.createVideoThumbnail(originalFile.getPath(), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        }
        fileCacheUtil.saveImage(mediaFile,null,bitmap);
    }

    @Override
    protected void onPostExecute(final MediaFile mediaFile) {
        super.onPostExecute(mediaFile);

        if (encryptCompleteListener != null) {
            encryptCompleteListener.onEncryptComplete(mediaFile);
        }

        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                // hasSORID is true when the parent relatable's getSORID is non-null.
                boolean hasSORID = mediaFile.getMediaFileRelatable().getSORID() != null;
                MediaFileUploadHandler.createUploadRequest(mediaFile, UploadAction.OBJECT_CREATED,
                        uploadHandlerGroup, sharedPreferences, hasSORID);
            }
        });
    }

    /**
     * MediaMetadataRetriever reports the duration in milliseconds as a string, so "90500" gives
     * 90500. Missing or non-numeric metadata gives 0. An exception from setDataSource for an
     * unreadable path propagates to doInBackground.
     */
    private int getMediaFileDuration(String path) {
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        LogUtil.debug("MEDIA", path);
        retriever.setDataSource(path);

        String _duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            if (_duration != null) {
                duration = Integer.parseInt(_duration);
            }
        } catch (NumberFormatException ignored) {
        }

        return duration;
    }
}
