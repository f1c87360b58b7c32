/*
 * Names the case form type table and its columns for resume behaviour, online completion, PDF
 * email, required-documents display and text, the upload screen and a loading message.
 */
package com.lanbedex.dm.framework.db.tables;

public class CaseFormTypeTable {
    public static final String TABLE_NAME =  "CaseFormType";
    /**
     * getDataOnResume and emailPDFEnabled match the column names in AssessmentTypeTable.
     */
    public static final String COLUMN_GET_DATA_ON_RESUME = "getDataOnResume";
    public static final String COLUMN_RESUME_FROM_LAST_SAVED = "resumeFromLastSaved";
    public static final String COLUMN_ONLINE_COMPLETION = "onlineCompletion";
    public static final String COLUMN_EMAIL_PDF_ENABLED = "emailPDFEnabled";
    public static final String COLUMN_SHOW_REQUIRED_DOCUMENTS_BUTTON = "showRequiredDocumentsButton";
    public static final String COLUMN_DOCUMENT_UPLOAD_SCREEN = "documentUploadScreen";
    public static final String COLUMN_LOADING_MESSAGE = "loadingMessage";
    public static final String COLUMN_REQUIRED_DOCUMENTS_TEXT = "requiredDocumentsText";
}
