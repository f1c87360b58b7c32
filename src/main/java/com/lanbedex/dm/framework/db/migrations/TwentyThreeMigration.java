/*
 * Adds a boolean onlineCompletion column to both AssessmentType and CaseFormType when the stored
 * version is below 23; either add is skipped if the column is present.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class TwentyThreeMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        return currentVersion < 23;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        performAddBooleanColumn("AssessmentType", "onlineCompletion", db);
        performAddBooleanColumn("CaseFormType", "onlineCompletion", db);
    }
}
