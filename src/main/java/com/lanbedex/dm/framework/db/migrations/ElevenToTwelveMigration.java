package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class ElevenToTwelveMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        // The guard is < 11, so a database already at 11 skips this step even though the class is
        // named for 11 to 12.
        return currentVersion < 11;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        performAddTextColumn("AssessmentInstance", "completedDateTime", db);
        performAddTextColumn("CaseFormInstance", "completedDateTime", db);
        // Assumes providerSummary exists, created by the version-9 step; if it is absent the
        // existence check returns false and ALTER TABLE throws.
        performAddBooleanColumn("providerSummary", "addLicensedAdults", db);
        performAddBooleanColumn("providerSummary", "addOtherPeople", db);
        performAddTextColumn("providerSummary", "numberOpenPlaces", db);
    }
}
