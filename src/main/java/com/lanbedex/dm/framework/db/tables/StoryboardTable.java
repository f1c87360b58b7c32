/*
 * Defines, as string constants, the name of the storyboards table and of each of its columns, so
 * schema, insert and query code share one spelling per name; the class holds no state and has no
 * methods.
 */
package com.lanbedex.dm.framework.db.tables;

/**
 * The database table for storing storyboards
 */
public class StoryboardTable {
	public static final String TABLE_NAME = "Storyboards";

	/**
	 * Created and completed each get two columns, a full-name column here and a username column
	 * further down.
	 */
	public static final String COLUMN_NAME_CREATED_DATE_TIME = "createdDateTime";
	public static final String COLUMN_NAME_COMPLETED_DATE_TIME = "completedDateTime";
	public static final String COLUMN_NAME_CREATED_BY_FULL_NAME = "createdByFullName";
	public static final String COLUMN_NAME_COMPLETED_BY_FULL_NAME = "completedByFullName";

	/**
	 * Identifier, status and flag columns; these strings are the same as those in
	 * WordsAndPicturesTable, but each class keeps its own copy.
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
}
