package com.lanbedex.citizenframeworklib.data.db.migrations

import com.lanbedex.dm.framework.db.migrations.DatabaseMigration
import net.sqlcipher.database.SQLiteDatabase

class TwentyThreeMigration: DatabaseMigration() {
    override fun shouldRun(oldVersion: Int, newVersion: Int): Boolean {
        // Only run this migration if the version of the DB is less than 31.
        return oldVersion < 31
    }

    /**
     * Runs for databases older than 31, so a database already at 30 still gets this column.
     */
    override fun runMigration(oldVersion: Int, newVersion: Int, db: SQLiteDatabase?) {
        performAddBooleanColumn("CaseFormType","onlineCompletion",db)
    }

}
