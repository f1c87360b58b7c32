/*
 * Adds three columns to CaseFormType, two boolean flags and one text value, when the stored
 * version is below 80; each add is skipped if the column already exists.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class EightyMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        return currentVersion < 80;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        performAddBooleanColumn("CaseFormType", "resumeFromLastSaved", db);
        performAddBooleanColumn("CaseFormType", "showRequiredDocumentsButton", db);
        performAddTextColumn("CaseFormType", "requiredDocumentsText", db);
    }
}
