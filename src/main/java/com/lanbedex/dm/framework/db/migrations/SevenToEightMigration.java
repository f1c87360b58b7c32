/*
 * Adds editEnabled, deleteEnabled and viewEnabled to dynamicScreenItems for a database below
 * version 8, using the enum helper, which types the columns VARCHAR rather than TEXT.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class SevenToEightMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        return currentVersion < 8;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        performAddEnumTextColumn("dynamicScreenItems", "editEnabled", db);
        performAddEnumTextColumn("dynamicScreenItems", "deleteEnabled", db);
        performAddEnumTextColumn("dynamicScreenItems", "viewEnabled", db);
    }
}
