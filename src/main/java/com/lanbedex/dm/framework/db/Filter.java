/*
 * ORMLite entity for a filter definition: each row ties a field ID and label to a related type,
 * with an optional code table name, a multi-select flag and an appearance value. FilterDAO selects
 * rows by relatedType using the column-name constant declared here.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Filter {
    /**
     * Package-private column names shared with FilterDAO, so the mapping and the query use the
     * same strings.
     */
    static final String COLUMN_NAME_FIELD_ID = "fieldID";
    static final String COLUMN_NAME_RELATED_TYPE = "relatedType";
    @DatabaseField(generatedId = true)
    private long internalID;
    @DatabaseField
    private String type;
    @DatabaseField
    private String label;
    @DatabaseField(columnName = COLUMN_NAME_RELATED_TYPE)
    private String relatedType;
    @DatabaseField(columnName = COLUMN_NAME_FIELD_ID)
    private String fieldID;
    @DatabaseField
    private String codeTableName;
    @DatabaseField
    private boolean multiSelectInd;
    @DatabaseField
    private String appearance;

    /**
     * Known appearance values; getAppearance returns the stored text unchecked against these.
     */
    public static final String APPEARANCE_SHEET = "ACTION_SHEET";
    public static final String APPEARANCE_INLINE = "INLINE";

    public String getFieldID() {
        return fieldID;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFieldID(String fieldID) {
        this.fieldID = fieldID;
    }

    public String getCodeTableName() {
        return codeTableName;
    }

    public boolean isMultiSelectInd() {
        return multiSelectInd;
    }

    public long getInternalID() {
        return internalID;
    }

    public String getAppearance() {
        return appearance;
    }
}
