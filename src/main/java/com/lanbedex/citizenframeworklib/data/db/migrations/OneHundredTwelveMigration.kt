package com.lanbedex.citizenframeworklib.data.db.migrations

import com.lanbedex.dm.framework.db.migrations.DatabaseMigration
import net.sqlcipher.database.SQLiteDatabase

class OneHundredTwelveMigration: DatabaseMigration() {

    override fun shouldRun(oldVersion: Int, newVersion: Int): Boolean {
        // Only run this migration if the version of the DB is less than 112.
        return oldVersion < 112
    }

    /**
     * Each call adds one column to an existing table; the column types must match how the model
     * fields are read back.
     */
    override fun runMigration(oldVersion: Int, newVersion: Int, db: SQLiteDatabase?) {
        performAddSerializableColumn("CitizenFormInstance","localisedStatus", db)
        performAddBooleanColumn("CaseFormType","emailPDFEnabled", db)
    }
}
