/*
 * Name constant for the document table, kept as one string.
 */
package com.lanbedex.dm.framework.db.tables

object DocumentTable {
    const val TABLE_NAME = "document"
}
