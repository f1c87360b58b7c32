/*
 * Adds a boolean getDataOnResume column to CaseFormType for a database below version 10; an
 * existing column is left untouched.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class NineToTenMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        return currentVersion < 10;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        performAddBooleanColumn("CaseFormType", "getDataOnResume", db);
    }
}
