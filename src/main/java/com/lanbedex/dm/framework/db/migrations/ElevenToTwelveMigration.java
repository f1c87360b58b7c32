package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class ElevenToTwelveMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        // The guard is < 12, so a database at 11 runs this step, as the class name 11 to 12
        // suggests.
        return currentVersion < 12;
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
