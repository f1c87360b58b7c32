/*
 * Names the code lookup table and its collection, code, value, order and read-only columns; order
 * is a reserved SQL keyword and must be quoted in statements.
 */
package com.lanbedex.dm.framework.db.tables;

public final class CodeLookupEntryTable {

    public static final String TABLE_NAME = "code_table";
    public static final String COLUMN_COLLECTION = "collection";
    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_ORDER = "order";
    public static final String COLUMN_READ_ONLY = "readOnly";

}
