/*
 * Names the assessment type table and its columns, which carry per-type settings for resuming,
 * online completion, copying and emailing a PDF.
 */
package com.lanbedex.dm.framework.db.tables;

public class AssessmentTypeTable {
    public static final String TABLE_NAME =  "AssessmentType";
    public static final String COLUMN_GET_DATA_ON_RESUME = "getDataOnResume";
    public static final String COLUMN_ONLINE_COMPLETION = "onlineCompletion";
    public static final String COLUMN_COPY_ENABLED = "copyEnabled";
    public static final String COLUMN_EMAIL_PDF_ENABLED = "emailPDFEnabled";
}
