package com.lanbedex.citizenframeworklib.data.db.migrations

import com.lanbedex.dm.framework.db.migrations.DatabaseMigration
import net.sqlcipher.database.SQLiteDatabase

class TwentyMigration: DatabaseMigration() {

    /**
     * Uses the same version threshold as ThirtyMigration, so both run together for databases older
     * than 30.
     */
    override fun shouldRun(oldVersion: Int, newVersion: Int): Boolean {
        // Only run this migration if the version of the DB is less than 30.
        return oldVersion < 30
    }

    override fun runMigration(oldVersion: Int, newVersion: Int, db: SQLiteDatabase?) {
        performAddIntegerColumn("CitizenFormInstance","savedVersionNumber",db)
        performAddBooleanColumn("CitizenFormInstance","localChanges",db)
    }

}
