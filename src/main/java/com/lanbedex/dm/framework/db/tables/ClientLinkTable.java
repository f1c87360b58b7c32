/*
 * Names the client link table and its tags column.
 */
package com.lanbedex.dm.framework.db.tables;

public class ClientLinkTable {
    public static final String TABLE_NAME =  "clientLink";
    public static final String COLUMN_TAGS =  "tags";
}
