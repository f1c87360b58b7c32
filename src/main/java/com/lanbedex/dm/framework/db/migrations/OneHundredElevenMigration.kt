/*
 * Schema upgrade that adds the boolean columns getDataOnResume to AssessmentType and detailsLoaded
 * to note. It runs only for databases older than version 111, so 110 runs it and 111 skips it.
 */
package com.lanbedex.dm.framework.db.migrations

import net.sqlcipher.database.SQLiteDatabase

class OneHundredElevenMigration : DatabaseMigration() {
    override fun runMigration(oldVersion: Int, newVersion: Int, db: SQLiteDatabase) {
        performAddBooleanColumn("AssessmentType", "getDataOnResume", db)
        performAddBooleanColumn("note", "detailsLoaded", db)
    }

    override fun shouldRun(oldVersion: Int, newVersion: Int): Boolean {
        return oldVersion < 111
    }
}
