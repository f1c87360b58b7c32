/*
 * Persists a category of uploadable document types. Its table name and every column name come from
 * DocumentCategoryTable constants, so SQL written against those constants matches this mapping.
 * Changing a constant renames the column ORMLite expects.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Category of the document types that can be uploaded; an empty list of types allows all of them.
 */
@DatabaseTable(tableName = DocumentCategoryTable.TABLE_NAME)
public class DocumentCategory {

    /**
     * The database generates this key on create. It has no accessor.
     */
    @DatabaseField(generatedId = true, columnName = DocumentCategoryTable.COLUMN_INTERNAL_ID)
    private long internalID;

    /**
     * No unique constraint is declared, so two categories may share an identifier.
     */
    @DatabaseField(columnName = DocumentCategoryTable.COLUMN_IDENTIFIER)
    private String identifier;

    @DatabaseField(columnName = DocumentCategoryTable.COLUMN_LABEL)
    private String label;

    @DatabaseField(columnName = DocumentCategoryTable.COLUMN_HELP_TEXT)
    private String helpText;

    /**
     * The array is stored as a single serialized value, so deciding whether one type belongs to a
     * category means loading the array and searching it in Java rather than in SQL.
     */
    @DatabaseField(columnName = DocumentCategoryTable.COLUMN_DOCUMENT_TYPES, dataType = DataType.SERIALIZABLE)
    private String[] documentTypes;

    /**
     * This is a primitive boolean, so a category whose flag is never set stores false.
     */
    @DatabaseField(columnName = DocumentCategoryTable.COLUMN_REQUIRED_DOCUMENTS_ONLY)
    private boolean requiredDocumentsOnly;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String[] getDocumentTypes() {
        return documentTypes;
    }

    public void setDocumentTypes(String[] documentTypes) {
        this.documentTypes = documentTypes;
    }

    public boolean isRequiredDocumentsOnly() {
        return requiredDocumentsOnly;
    }

    public void setRequiredDocumentsOnly(boolean requiredDocumentsOnly) {
        this.requiredDocumentsOnly = requiredDocumentsOnly;
    }
}
