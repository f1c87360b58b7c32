/*
 * Names the dynamic table data table; its related-type constant maps to the relatedSORID column,
 * alongside the related, internal and screen ID columns.
 */
package com.lanbedex.dm.framework.db.tables;

public class DynamicTableDataTable {
    public static final String TABLE_NAME =  "dynamicTableData";
    public static final String COLUMN_RELATED_TYPE = "relatedSORID";
    public static final String COLUMN_RELATED_ID = "relatedID";
    public static final String COLUMN_INTERNAL_ID = "internalID";
    public static final String COLUMN_SCREEN_ID = "screenID";
}
