/*
 * Migration that applies when the old version is below 61. Its runMigration body is empty, so
 * running it leaves the schema unchanged.
 */
package com.lanbedex.citizenframeworklib.data.db.migrations;

import com.lanbedex.dm.framework.db.migrations.DatabaseMigration;

import net.sqlcipher.database.SQLiteDatabase;

public class SixtyOneMigration extends DatabaseMigration {
    @Override
    public boolean shouldRun(int oldVersion, int newVersion) {
        return oldVersion < 61;
    }

    @Override
    public void runMigration(int oldVersion, int newVersion, SQLiteDatabase db) {
    }
}
