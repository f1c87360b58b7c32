/*
 * Names the media file table and its columns for system IDs, creation time, upload state, the
 * parent's internal ID and type, read-only state, and the merged image and annotation paths.
 */
package com.lanbedex.dm.framework.db.tables;

public class MediaFileTable {

    public static final String TABLE_NAME = "mediaFile";
    public static final String COLUMN_NAME_SOR_MEDIA_FILE_ID = "sorMediaFileID";
    public static final String COLUMN_NAME_CREATED_DATE_TIME = "createdDateTime";
    /**
     * The thumbnail constant holds the column name attachmentThumbnailBinaryID.
     */
    public static final String COLUMN_NAME_SOR_MEDIA_FILE_THUMBNAIL_SOR_ID = "attachmentThumbnailBinaryID";
    public static final String COLUMN_NAME_UPLOADED = "uploaded";
    public static final String COLUMN_NAME_PARENT_INTERNAL_ID = "parentInternalID";
    public static final String COLUMN_NAME_PARENT_TYPE = "parentType";
    public static final String COLUMN_NAME_READ_ONLY = "readOnly";
    public static final String COLUMN_NAME_SOR_MEDIA_FILE_MERGED_IMAGE = "mergedImagePath";
    public static final String COLUMN_NAME_SOR_MEDIA_FILE_ANNOTATION = "annotationPath";
}
