/*
 * Adds an externalFormData text column to client for a database below version 13, the same column
 * the version-7 step gives to three other tables.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class ThirteenMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        return currentVersion < 13;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        performAddTextColumn("client", "externalFormData", db);
    }
}
