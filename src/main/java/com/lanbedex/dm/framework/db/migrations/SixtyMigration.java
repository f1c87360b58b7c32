package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class SixtyMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        // The guard is < 60, so a database below 60 runs this step; the column add
        // is harmless to repeat.
        return currentVersion < 60;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        performAddBooleanColumn("client", "emergencyPlacement", db);
    }
}
