/*
 * Defines, as string constants, the name of the words-and-pictures table and of its columns. Every
 * column string except the last matches one in StoryboardTable, so the same column strings address
 * both tables.
 */
package com.lanbedex.dm.framework.db.tables;

/**
 * The database table for storing words and pictures
 */
public class WordsAndPicturesTable {
	public static final String TABLE_NAME = "WordsAndPictures";

	public static final String COLUMN_NAME_CREATED_DATE_TIME = "createdDateTime";
	public static final String COLUMN_NAME_COMPLETED_DATE_TIME = "completedDateTime";
	public static final String COLUMN_NAME_CREATED_BY_FULL_NAME = "createdByFullName";
	public static final String COLUMN_NAME_COMPLETED_BY_FULL_NAME = "completedByFullName";

	/**
	 * Renaming one of these shared names here leaves the matching StoryboardTable constant as it
	 * was.
	 */
	public static final String COLUMN_NAME_INTERNAL_ID = "internalID";
	public static final String COLUMN_NAME_SOR_ID = "sorID";
	public static final String COLUMN_NAME_TYPE = "type";
	public static final String COLUMN_NAME_RELATED_ID = "relatedID";
	public static final String COLUMN_NAME_RELATED_TYPE = "relatedType";
	public static final String COLUMN_NAME_STATUS = "status";
	public static final String COLUMN_NAME_DETAILS_LOADED = "detailsLoaded";
	public static final String COLUMN_NAME_CREATED_BY_USERNAME = "createdByUsername";
	public static final String COLUMN_NAME_COMPLETED_BY_USERNAME = "completedByUsername";
	public static final String COLUMN_NAME_READ_ONLY = "readOnly";
	public static final String COLUMN_NAME_SHARED = "shared";
	public static final String COLUMN_NAME_TITLE = "title";

	/**
	 * This is the one column this table has beyond the StoryboardTable set.
	 */
	public static final String COLUMN_NAME_CAN_COPY_AS_NEW = "canCopyAsNew";
}
