/*
 * Adds a boolean readOnly column to relationshipType when the stored version is below 90, skipping
 * it if the column is already there.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class NinetyMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        return currentVersion < 90;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        performAddBooleanColumn("relationshipType", "readOnly", db);
    }
}
