/*
 * Names the frame table and its columns for order, words, picture and thumbnail paths, the owning
 * storyboard, and system and internal IDs.
 */
package com.lanbedex.dm.framework.db.tables;

public class FrameTable {
    public static final String TABLE_NAME = "Frame";
    public static final String COLUMN_NAME_ORDER = "frameOrder";
    public static final String COLUMN_NAME_WORDS = "words";
    public static final String COLUMN_NAME_PICTURE_PATH = "picturePath";
    public static final String COLUMN_NAME_THUMBNAIL_PATH = "thumbnailPath";
    /**
     * The storyboard ID constant holds the column name wordsAndPicturesID.
     */
    public static final String COLUMN_NAME_STORYBOARD_ID = "wordsAndPicturesID";
    public static final String COLUMN_NAME_SOR_ID = "sorID";
    public static final String COLUMN_NAME_INTERNAL_ID = "internalID";
}
