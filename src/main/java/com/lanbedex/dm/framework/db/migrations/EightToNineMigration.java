/*
 * Upgrades a database below version 9. It adds placement, case-worker and grouping columns to
 * client, plus new columns on mediaFile, phoneNumber, dynamicScreens and CaseWorker. It also
 * creates the placements, providers, providerSummary, dynamicTableData, LicensedAdults,
 * OthersInHome and emailAddresses tables. Column adds go through the inherited helpers, which skip
 * columns that already exist, while the tables are made with plain CREATE TABLE statements.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class EightToNineMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        // newVersion is not consulted: a database stored at 5 gives 5 < 9 and runs this step,
        // while one stored at 9 skips it.
        return currentVersion < 9;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        performAddTextColumn("client", "status", db);
        performAddBooleanColumn("client", "placementNeeded", db);
        performAddTextColumn("client", "placementNeededByDate", db);
        performAddTextColumn("client", "placementWorkerIDs", db);
        performAddIntegerColumn("client", "caseWorkerID", db);
        performAddTextColumn("client", "groupID", db);
        performAddTextColumn("client", "placementRequestDate", db);
        performAddBooleanColumn("client", "placementRequestWarning", db);
        performAddTextColumn("client", "placementRequestWarningReason", db);
        performAddTextColumn("mediaFile", "annotationPath", db);
        performAddTextColumn("mediaFile", "mergedImagePath", db);
        performAddTextColumn("mediaFile", "attachmentThumbnailBinaryID", db);
        performAddTextColumn("phoneNumber", "description", db);
        performAddTextColumn("dynamicScreens", "relatedType", db);

        // Unlike the column adds, these CREATE TABLE statements have no IF NOT EXISTS, so they
        // expect each table to be absent when the step runs.
        db.execSQL("CREATE TABLE placements (" +
                "  internalID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  placementID TEXT," +
                "  providerID TEXT," +
                "  providerName TEXT," +
                "  startDate TEXT," +
                "  endDate TEXT," +
                "  childID INTEGER,  " +
                " childName TEXT,  " +
                " providerInternalID INTEGER)"
        );

        db.execSQL("CREATE TABLE providers (" +
                "  internalID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  providerID TEXT," +
                "  name TEXT," +
                "  type TEXT," +
                "  localisedType TEXT," +
                "  status TEXT," +
                "  localisedStatus TEXT," +
                "   address TEXT," +
                "  longitude REAL," +
                "  latitude REAL," +
                "  startDate TEXT," +
                "   hideInList BOOLEAN)"
        );

        db.execSQL("CREATE TABLE providerSummary (" +
                "  internalID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  providerID TEXT," +
                "  address TEXT," +
                "  longitude REAL," +
                "  latitude REAL," +
                "  startDate TEXT," +
                "   licensedAdults TEXT," +
                "   otherPeople TEXT)"
        );

        db.execSQL("CREATE TABLE dynamicTableData (" +
                "  internalID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  relatedID INTEGER," +
                "  relatedSORID TEXT," +
                "  screenID TEXT)"
        );

        // Both tables come from one helper, so they share an identical set of person columns.
        addProviderClientTable(db, "LicensedAdults");
        addProviderClientTable(db, "OthersInHome");

        db.execSQL("CREATE TABLE emailAddresses (" +
                "  internalID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  relatedID INTEGER," +
                "  relatedType TEXT," +
                "  readOnly BOOLEAN," +
                "  description TEXT," +
                "  address TEXT," +
                "  emailAddressID TEXT," +
                "  \"order\" INTEGER)"
        );

        performAddTextColumn("CaseWorker", "landlinePhoneNumber", db);
        // performAddColumn wraps the column name in single quotes, which lets SQLite accept the
        // keyword order as a column name; emailAddresses above uses double quotes for the same
        // keyword.
        performAddIntegerColumn("phoneNumber", "order", db);
    }

    /**
     * Builds a table named by tableName with the shared person columns; the name goes into the SQL
     * unquoted, and both callers pass plain identifiers.
     */
    private void addProviderClientTable(SQLiteDatabase db, String tableName) {
        db.execSQL("CREATE TABLE " + tableName + " (" +
                "  internalID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  fullName TEXT," +
                "  firstName TEXT," +
                "  lastName TEXT," +
                "  sorID TEXT," +
                "  genderRaw TEXT," +
                "  genderLocalised TEXT," +
                "  startDate TEXT," +
                "  providerID TEXT," +
                "  age INTEGER," +
                "  dateOfBirth TEXT)"
        );
    }
}
