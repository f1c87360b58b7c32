/*
 * Name constants for the FormTypeVersion table and its trigger-support-mode column.
 */
package com.lanbedex.dm.framework.db.tables

object FormTypeVersionTable {
    const val TABLE_NAME = "FormTypeVersion"

    const val COLUMN_NAME_TRIGGER_SUPPORT_MODE_ENABLED =
        "triggerSupportModeEnabled"
}
