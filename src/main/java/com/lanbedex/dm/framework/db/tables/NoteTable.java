/*
 * Names the note table and its subject and details-loaded columns.
 */
package com.lanbedex.dm.framework.db.tables;

public class NoteTable {
    public static final String TABLE_NAME = "note";
    public static final String COLUMN_SUBJECT = "subject";
    public static final String COLUMN_DETAILS_LOADED =  "detailsLoaded";
}
