/*
 * For a database below version 30, adds text columns to dynamicData, FormTypeVersion and
 * CaseFormType, and creates the storyboardType table.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class ThirtyMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        return currentVersion < 30;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        performAddTextColumn("dynamicData", "sorRelatedID", db);
        performAddTextColumn("dynamicData", "screenID", db);
        performAddTextColumn("FormTypeVersion", "definitionReference", db);
        performAddTextColumn("CaseFormType", "documentUploadScreen", db);

        // This has no IF NOT EXISTS, so storyboardType must be absent; the loadingMessage add on
        // the next line is reached only if this statement succeeds.
        db.execSQL("CREATE TABLE storyboardType (  internalID INTEGER PRIMARY KEY AUTOINCREMENT,  reference TEXT,  name TEXT,  canCopyAsNew BOOLEAN)");
        performAddTextColumn("CaseFormType", "loadingMessage", db);
    }
}
