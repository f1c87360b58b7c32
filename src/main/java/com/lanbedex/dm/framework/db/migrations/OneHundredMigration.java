/*
 * For a database below version 100, adds readOnly to providers and triggerSupportModeEnabled to
 * FormTypeVersion. It also adds three text columns to dynamicScreens for edit and delete-alert
 * wording.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class OneHundredMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        return currentVersion < 100;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        // providers is created by the version-9 step, which runs earlier for any such database.
        performAddBooleanColumn("providers", "readOnly", db);

        performAddBooleanColumn("FormTypeVersion", "triggerSupportModeEnabled", db);

        performAddTextColumn("dynamicScreens", "editScreenTitle", db);
        performAddTextColumn("dynamicScreens", "deleteAlertTitle", db);
        performAddTextColumn("dynamicScreens", "deleteAlertMessage", db);
    }
}
