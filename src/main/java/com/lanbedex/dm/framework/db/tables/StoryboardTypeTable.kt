/*
 * Name constants for the storyboardType table and its internal ID, name, reference and copy-as-new
 * columns.
 */
package com.lanbedex.dm.framework.db.tables

object StoryboardTypeTable {
    const val TABLE_NAME = "storyboardType"
    const val COLUMN_INTERNAL_ID = "internalID"
    const val COLUMN_NAME = "name"
    const val COLUMN_REFERENCE = "reference"
    const val COLUMN_CAN_COPY_AS_NEW = "canCopyAsNew"
}
