/*
 * Stores one field value of a dynamically defined screen. Each row is linked to its owner by
 * internal ID and type, and also to a screen ID and a server-side related ID. DynamicDataDAO
 * queries these rows either by the internal pair or by screen, server ID and type. Every field
 * except fieldID and value carries the DMExclude mark.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.data.DMExclusionStrategy;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatableDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable
public class DynamicData {


    public static final String TABLE_NAME = "dynamicData";

    static final String COLUMN_NAME_FIELD_ID = "fieldID";
    static final String COLUMN_NAME_RELATED_TYPE = "relatedType";
    static final String COLUMN_NAME_RELATED_ID = "relatedID";
    public static final String COLUMN_NAME_SCREEN_ID = "screenID";
    public static final String COLUMN_NAME_SOR_RELATED_ID = "sorRelatedID";

    /**
     * Generated on insert, and never carried over by copy.
     */
    @DatabaseField(generatedId = true) @DMExclusionStrategy.DMExclude
    private long internalID;

    @DatabaseField
    private String fieldID;

    /**
     * Stored under the column constants declared above, which DynamicDataDAO uses in its queries.
     */
    @DMExclusionStrategy.DMExclude
    @DatabaseField(columnName = COLUMN_NAME_RELATED_TYPE)
    private DynamicDataRelatable.RelatableType relatableType;

    @DMExclusionStrategy.DMExclude
    @DatabaseField(columnName = COLUMN_NAME_RELATED_ID)
    private long relatedID;

    @DatabaseField
    private String value;

    @DMExclusionStrategy.DMExclude
    @DatabaseField(columnName = COLUMN_NAME_SCREEN_ID)
    private String screenID;

    @DMExclusionStrategy.DMExclude
    @DatabaseField(columnName = COLUMN_NAME_SOR_RELATED_ID)
    private String sorRelatedID;

    public String getFieldID() {
        return fieldID;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFieldID(String fieldID) {
        this.fieldID = fieldID;
    }

    /**
     * relatableType must be set first. Its toString value is passed to the lookup, and a null type
     * throws NullPointerException.
     */
    public DynamicDataRelatable getRelatable() throws SQLException {
        return DynamicDataRelatableDao.getInstance().getRelatable(relatedID, relatableType.toString());
    }

    public void setRelatable(DynamicDataRelatable relatable) {
        // A null relatable leaves the current ID and type unchanged instead of clearing them.
        if(relatable != null) {
            this.relatedID = relatable.getInternalID();
            this.relatableType = relatable.getDynamicDataRelatableType();
        }
    }

    public void setRelatedID(long relatedID) {
        this.relatedID = relatedID;
    }

    public void setRelatableType(DynamicDataRelatable.RelatableType relatableType) {
        this.relatableType = relatableType;
    }

    public DynamicDataRelatable.RelatableType getRelatableType() {
        return relatableType;
    }

    public long getRelatedID() {
        return relatedID;
    }

    public String getScreenID() {
        return screenID;
    }

    public void setScreenID(String screenID) {
        this.screenID = screenID;
    }

    public String getSorRelatedID() {
        return sorRelatedID;
    }

    public void setSorRelatedID(String sorRelatedID) {
        this.sorRelatedID = sorRelatedID;
    }

    /**
     * Copies every field except internalID, which stays at its default 0, so the copy does not
     * carry the source row's ID.
     */
    public DynamicData copy(){
        DynamicData copy = new DynamicData();
        copy.setValue(this.value);
        copy.setFieldID(this.fieldID);
        copy.setRelatableType(this.relatableType);
        copy.setRelatedID(this.relatedID);
        copy.setScreenID(this.screenID);
        copy.setSorRelatedID(this.sorRelatedID);

        return copy;
    }
}
