/*
 * Name constants for the person table and its cannotAddToCase column.
 */
package com.lanbedex.dm.framework.db.tables

object PersonTable {
    const val TABLE_NAME = "person"
    const val COLUMN_NAME_CANNOT_ADD_TO_CASE = "cannotAddToCase"
}
