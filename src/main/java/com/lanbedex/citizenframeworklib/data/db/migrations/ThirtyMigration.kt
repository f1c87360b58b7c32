/*
 * Adds one boolean column to CitizenFormInstance and three text columns to FormTypeVersion and
 * CaseFormType when upgrading from a schema version below 30.
 */
package com.lanbedex.citizenframeworklib.data.db.migrations

import com.lanbedex.dm.framework.db.migrations.DatabaseMigration
import net.sqlcipher.database.SQLiteDatabase

class ThirtyMigration: DatabaseMigration() {

    /**
     * Only oldVersion decides this: an upgrade from 29 runs it, and one from 30 or above skips it.
     */
    override fun shouldRun(oldVersion: Int, newVersion: Int): Boolean {
        // Only run this migration if the version of the DB is less than 30.
        return oldVersion < 30
    }

    override fun runMigration(oldVersion: Int, newVersion: Int, db: SQLiteDatabase?) {
        performAddBooleanColumn("CitizenFormInstance","canDelete", db)
        performAddTextColumn("FormTypeVersion", "definitionReference", db)
        performAddTextColumn("CaseFormType", "documentUploadScreen", db)
        performAddTextColumn("CaseFormType", "loadingMessage", db)
    }
}
