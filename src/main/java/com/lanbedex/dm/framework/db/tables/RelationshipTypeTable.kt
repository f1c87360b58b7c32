/*
 * Name constants for the relationshipType table and its readOnly column.
 */
package com.lanbedex.dm.framework.db.tables

object RelationshipTypeTable {
    const val TABLE_NAME = "relationshipType"
    const val COLUMN_READ_ONLY = "readOnly"
}
