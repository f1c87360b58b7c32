/*
 * Names the dynamic screens table and its columns, which describe each screen's permissions, list
 * item text, screen titles, alert and confirmation messages, and the type of record it relates to.
 */
package com.lanbedex.dm.framework.db.tables;

public class DynamicScreenTable {
    public static final String TABLE_NAME =  "dynamicScreens";
    public static final String COLUMN_SCREEN_ID =  "screenID";
    /**
     * These are the view, edit, delete and create settings; DynamicScreenItemTable has view, edit
     * and delete columns with the same names, but no create column.
     */
    public static final String COLUMN_VIEW_ENABLED =  "viewEnabled";
    public static final String COLUMN_EDIT_ENABLED =  "editEnabled";
    public static final String COLUMN_DELETE_ENABLED =  "deleteEnabled";
    public static final String COLUMN_CREATE_ENABLED =  "createEnabled";
    /**
     * The title, content and ancillary columns hold the three text parts of a list entry.
     */
    public static final String COLUMN_LIST_ITEM_TITLE =  "listItemTitle";
    public static final String COLUMN_LIST_ITEM_CONTENT =  "listItemContent";
    public static final String COLUMN_LIST_ITEM_ANCILLARY =  "listItemAncillary";
    public static final String COLUMN_VIEW_SCREEN_TITLE =  "viewScreenTitle";
    public static final String COLUMN_EDIT_SCREEN_TITLE =  "editScreenTitle";
    public static final String COLUMN_CREATE_SCREEN_TITLE =  "createScreenTitle";
    public static final String COLUMN_EMPTY_STATE_MESSAGE =  "emptyStateMessage";
    public static final String COLUMN_DELETE_ALERT_TITLE =  "deleteAlertTitle";
    public static final String COLUMN_DELETE_ALERT_MESSAGE =  "deleteAlertMessage";
    public static final String COLUMN_CREATE_CONFIRMATION_MESSAGE =  "createConfirmationMessage";
    public static final String COLUMN_RELATED_TYPE =  "relatedType";
}
