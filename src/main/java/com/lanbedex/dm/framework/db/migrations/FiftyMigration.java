/*
 * For a database below version 50, adds delete, complete, status and originalData columns to
 * AssessmentInstance and CaseFormInstance.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class FiftyMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        return currentVersion < 50;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        // On AssessmentInstance, canDelete and canComplete are made TEXT columns, whereas
        // CaseFormInstance below gets the same two names as BOOLEAN.
        performAddTextColumn("AssessmentInstance", "canDelete", db);
        performAddTextColumn("AssessmentInstance", "canComplete", db);
        performAddTextColumn("AssessmentInstance", "status", db);
        performAddTextColumn("AssessmentInstance", "localisedStatus", db);
        performAddTextColumn("AssessmentInstance", "originalData", db);

        performAddBooleanColumn("CaseFormInstance", "canDelete", db);
        performAddBooleanColumn("CaseFormInstance", "canComplete", db);
        performAddTextColumn("CaseFormInstance", "originalData", db);
    }
}
