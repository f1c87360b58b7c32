/*
 * Names the table of items shown on dynamic screens, with columns for values, metadata, order,
 * screen links, per-item view, edit and delete settings, and the related record.
 */
package com.lanbedex.dm.framework.db.tables;

public class DynamicScreenItemTable {
    public static final String TABLE_NAME =  "dynamicScreenItems";
    public static final String COLUMN_VALUES = "values";
    public static final String COLUMN_META_DATA = "metaData";
    public static final String COLUMN_ORDER = "order";
    public static final String COLUMN_SCREEN_ID = "screenID";
    public static final String COLUMN_DYNAMIC_SCREEN_DATA_ID = "dynamicScreenDataID";
    public static final String COLUMN_VIEW_ENABLED = "viewEnabled";
    public static final String COLUMN_EDIT_ENABLED = "editEnabled";
    public static final String COLUMN_DELETE_ENABLED = "deleteEnabled";
    /**
     * The constant named for the related type holds the column name relatedSORID, as in
     * DynamicTableDataTable, not the relatedType used by DynamicScreenTable.
     */
    public static final String COLUMN_RELATED_TYPE = "relatedSORID";
    public static final String COLUMN_RELATED_ID = "relatedID";
    public static final String COLUMN_INTERNAL_ID = "internalID";
    public static final String COLUMN_SOR_RELATED_ID = "sorRelatedID";
}
