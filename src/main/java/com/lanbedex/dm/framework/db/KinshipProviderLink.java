/*
 * Maps one table row linking a client to a provider by their numeric IDs, with a generated row ID.
 * The column-name constants let queries such as KinshipProviderLinkDao's client lookup name
 * columns without repeating strings.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class KinshipProviderLink
{
    // Table column names
    public static final String COLUMN_INTERNAL_ID = "internalID";
    
    public static final String COLUMN_CLIENT_ID = "clientID";
    
    public static final String COLUMN_PROVIDER_ID = "providerID";
    
    // DB Fields
    @DatabaseField(columnName = COLUMN_INTERNAL_ID, generatedId = true)
    private long internalID;
    
    @DatabaseField(columnName = COLUMN_CLIENT_ID)
    private long clientID;
    
    @DatabaseField(columnName = COLUMN_PROVIDER_ID)
    private long providerID;
    
    public long getClientID() { return clientID; }
    
    public long getProviderID() { return providerID; }
}
