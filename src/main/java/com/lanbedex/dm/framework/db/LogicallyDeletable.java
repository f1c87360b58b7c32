/*
 * Base class that adds a required recordStatus column starting as ACTIVE. Marking a record DELETED
 * keeps the row, and queries such as MediaFileDao's exclude it instead.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.field.DatabaseField;

public class LogicallyDeletable
{
    public static final String COLUMN_NAME_RECORD_STATUS = "recordStatus";
    
    public static final String ACTIVE = "active";
    
    public static final String DELETED = "deleted";
    
    @DatabaseField(canBeNull = false)
    private String recordStatus = ACTIVE;
    
    public String getRecordStatus() { return recordStatus; }
    
    public void setRecordStatus(String recordStatus) { this.recordStatus = recordStatus; }
}
