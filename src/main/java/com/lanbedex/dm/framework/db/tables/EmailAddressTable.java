/*
 * Names the email address table and its columns for description, address, read-only state, order,
 * and the related record's type and ID.
 */
package com.lanbedex.dm.framework.db.tables;

public class EmailAddressTable {
    public static final String TABLE_NAME = "emailAddresses";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_READ_ONLY = "readOnly";
    /**
     * order is a reserved SQL keyword and must be quoted in statements.
     */
    public static final String COLUMN_ORDER = "order";
    public static final String COLUMN_RELATED_TYPE = "relatedType";
    public static final String COLUMN_RELATED_ID = "relatedID";
    public static final String COLUMN_NAME_INTERNAL_ID = "internalID";
    public static final String COLUMN_EMAIL_ADDRESS_ID = "emailAddressID";
}
