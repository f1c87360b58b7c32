/*
 * Names the case table and its columns; because case is a reserved SQL keyword, statements that
 * use this table name need it quoted.
 */
package com.lanbedex.dm.framework.db.tables;

public class CaseTable {
    public static final String TABLE_NAME = "case";
    public static final String COLUMN_CASE_TYPE = "caseType";
    public static final String COLUMN_LOCALISED_CASE_TYPE = "localisedCaseType";
    public static final String COLUMN_EXTERNAL_FORM_DATA = "externalFormData";
    public static final String COLUMN_TAGS = "tags";
}
