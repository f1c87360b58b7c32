/*
 * Adds a cannotAddToCase flag to person and a subject text column to note when the stored version
 * is below 61.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class SixtyOneMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        return currentVersion < 61;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        performAddBooleanColumn("person", "cannotAddToCase", db);
        performAddTextColumn("note", "subject", db);
    }
}
