/*
 * Migration that runs when the stored database version is below 100 and adds the boolean column
 * triggerSupportModeEnabled to FormTypeVersion through the inherited helper. newVersion is not
 * consulted.
 */
package com.lanbedex.citizenframeworklib.data.db.migrations;

import com.lanbedex.dm.framework.db.migrations.DatabaseMigration;

import net.sqlcipher.database.SQLiteDatabase;

public class OneHundredMigration extends DatabaseMigration {
    @Override
    public boolean shouldRun(int oldVersion, int newVersion) {
        return oldVersion < 100;
    }

    @Override
    public void runMigration(int oldVersion, int newVersion, SQLiteDatabase db) {
        performAddBooleanColumn("FormTypeVersion", "triggerSupportModeEnabled", db);
    }
}
