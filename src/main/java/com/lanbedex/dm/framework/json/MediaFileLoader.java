/*
 * Turns a list of attachment headers into stored MediaFile records tied to one owner. Each header
 * either updates the record with the same SORID or creates a new one. Its thumbnail, if any, goes
 * to the file cache, its dynamic data is inserted, and each of its flags is upserted the same way.
 * The caller supplies the context, the cache and the owner. SQL errors propagate to the caller,
 * and any headers handled before a failure stay written unless the caller rolls back.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.MediaFileFlag;
import com.lanbedex.dm.framework.db.MediaFileFlagDao;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.List;

public class MediaFileLoader {

    /**
     * Headers are processed in list order. Records for files missing from the list are left alone,
     * as are flags missing from a header's flag list; nothing is deleted here.
     */
    public static void insertMediaFiles(Context context,
                                        BaseFileCacheUtil fileCacheUtil,
                                        MediaFileRelatable mediaFileRelatable,
                                        List<JSONAttachmentHeader> attachmentHeaderList) throws SQLException {

        MediaFileDao mediaFileDao = MediaFileDao.getInstance();

        // A null list makes the whole call do nothing.
        if (attachmentHeaderList != null) {
            for (JSONAttachmentHeader attachmentHeader : attachmentHeaderList) {
                boolean newMediaFile = true;

                // The header ID doubles as the lookup key. A match makes this an update, and no
                // match makes a fresh MediaFile that will be inserted.
                MediaFile mediaFile = mediaFileDao.readAtMostOneBySORID(attachmentHeader.getAttachmentHeaderID());
                if (mediaFile != null) {
                    newMediaFile = false;
                } else {
                    mediaFile = new MediaFile();
                }
                // Every field is overwritten from the header on both paths, so a header with a
                // null value clears the stored one.
                mediaFile.setSORID(attachmentHeader.getAttachmentHeaderID());
                mediaFile.setAttachmentThumbnailBinaryID(attachmentHeader.getAttachmentThumbnailBinaryID());
                mediaFile.setName(attachmentHeader.getName());
                String contentType = attachmentHeader.getType();
                // The raw content type is stored alongside the mapped AttachmentType, so the
                // original string is kept even after mapping.
                mediaFile.setType(MediaFile.AttachmentType.getFromContentType(contentType));
                mediaFile.setTypeRaw(contentType);
                mediaFile.setCreatedDateTime(attachmentHeader.getCreatedDateTime());
                mediaFile.setMediaFileRelatable(mediaFileRelatable);
                mediaFile.setDuration(attachmentHeader.getDuration());
                mediaFile.setReadOnly(attachmentHeader.isReadOnly());
                String thumbnailData = attachmentHeader.getThumbnailData();

                // The record is written before the thumbnail, the dynamic data and the flags are
                // handled, since each of those steps is given this mediaFile.
                if (newMediaFile) {
                    mediaFileDao.insert(mediaFile);
                } else {
                    mediaFileDao.update(mediaFile);
                }

                // A null or empty thumbnail skips the cache step and keeps any cached image.
                // Otherwise the Base64 data is decoded to a Bitmap and saved for this file.
                if (!StringUtil.isNullOrEmpty(thumbnailData)) {
                    Bitmap thumbnailBitmap = BaseImageUtil.getBitmapFromBase64(context, thumbnailData, 0);
                    fileCacheUtil.saveImage(mediaFile, null, thumbnailBitmap);
                }

                // Runs for every header, including those whose custom data is absent.
                DynamicScreenLoader.insertDynamicData(mediaFile, attachmentHeader.getCustomData());


                // A null flag list leaves this file's flags untouched.
                List<JSONFlag> attachmentFlagsToInsert = attachmentHeader.getAttachmentFlags();
                if (attachmentFlagsToInsert != null) {
                    // Fetched once per header that has flags, then reused for every flag of that
                    // header.
                    MediaFileFlagDao mediaFileFlagDao = MediaFileFlagDao.getInstance();

                    for (JSONFlag jsonAttachmentFlag : attachmentFlagsToInsert) {

                        boolean newFlag = true;
                        // The flag ID is the key, so a flag with a known ID is updated rather than
                        // duplicated.
                        MediaFileFlag attachmentFlag = mediaFileFlagDao.readBySORID(jsonAttachmentFlag.getAttachmentFlagID());

                        if (attachmentFlag != null) {
                            newFlag = false;
                        } else {
                            attachmentFlag = new MediaFileFlag();
                            // SORID is set only on a new flag; an existing one already carries it.
                            attachmentFlag.setSORID(jsonAttachmentFlag.getAttachmentFlagID());
                        }
                        // Each flag is pointed at the current file, so a flag whose ID already
                        // existed under another file is moved to this one.
                        attachmentFlag.setMediaFile(mediaFile);
                        // The JSON position is stored as the flag's time.
                        attachmentFlag.setTime(jsonAttachmentFlag.getPosition());
                        attachmentFlag.setLabel(jsonAttachmentFlag.getLabel());
                        if (newFlag) {
                            mediaFileFlagDao.insert(attachmentFlag);
                        } else {
                            mediaFileFlagDao.update(attachmentFlag);
                        }

                    }


                }

            }
        }
    }
}
