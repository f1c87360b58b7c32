/*
 * Schema migration for databases older than version 80. It calls the inherited helpers to add two
 * boolean columns and one text column to CaseFormType, and a text column to CitizenFormInstance.
 */
package com.lanbedex.citizenframeworklib.data.db.migrations;

import com.lanbedex.dm.framework.db.migrations.DatabaseMigration;

import net.sqlcipher.database.SQLiteDatabase;

public class EightyMigration extends DatabaseMigration {
    @Override
    public boolean shouldRun(int oldVersion, int newVersion) {
        // Only oldVersion decides. An upgrade from 79 runs these steps, while one from 80 or later
        // skips them.
        return oldVersion < 80;
    }

    @Override
    public void runMigration(int oldVersion, int newVersion, SQLiteDatabase db) {
        performAddBooleanColumn("CaseFormType", "resumeFromLastSaved", db);
        performAddBooleanColumn("CaseFormType", "showRequiredDocumentsButton", db);
        performAddTextColumn("CaseFormType", "requiredDocumentsText", db);
        performAddTextColumn("CitizenFormInstance", "lastFormIndex", db);
    }
}
