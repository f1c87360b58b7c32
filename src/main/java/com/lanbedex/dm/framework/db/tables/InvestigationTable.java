/*
 * Names the investigation table; its case type, localised case type, external form data and tags
 * columns match CaseTable's, with an added username column.
 */
package com.lanbedex.dm.framework.db.tables;

public class InvestigationTable {

    public static final String TABLE_NAME = "investigation";
    public static final String COLUMN_CASE_TYPE = "caseType";
    public static final String COLUMN_LOCALISED_CASE_TYPE = "localisedCaseType";
    public static final String COLUMN_EXTERNAL_FORM_DATA = "externalFormData";
    public static final String COLUMN_TAGS = "tags";
    public static final String COLUMN_USERNAME = "username";
}
