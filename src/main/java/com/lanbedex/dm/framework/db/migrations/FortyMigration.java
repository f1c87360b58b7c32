/*
 * Upgrades a database below version 40 through a fixed sequence of private helpers. It adds
 * case-type and date columns to CaseSummary, case and investigation, a localised case type to
 * CaseSearchResult, VARBINARY tags columns, and a category code to document. WordsAndPictures is
 * dropped and Storyboards is either created or topped up. Whether or not the version-14 step ran
 * earlier, the database ends with relatedID, relatedType, recordStatus and type on Storyboards.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class FortyMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        return currentVersion < 40;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        addTypeField(db);
        performAddTextColumn("CaseSearchResult", "localisedCaseType", db);
        addTagsField(db);
        updateWordsAndPictures(db);
        performAddTextColumn("document", "documentCategoryCode", db);
    }

    private void addTypeField(SQLiteDatabase db) {
        performAddTextColumn("CaseSummary", "type", db);
        performAddTextColumn("CaseSummary", "dateOpened", db);
        performAddTextColumn("CaseSummary", "dateClosed", db);
        performAddBooleanColumn("CaseSummary", "viewFullCaseDetails", db);

        performAddTextColumn("case", "caseType", db);
        performAddTextColumn("case", "localisedCaseType", db);
        performAddTextColumn("investigation", "caseType", db);
        performAddTextColumn("investigation", "localisedCaseType", db);
    }

    private void addTagsField(SQLiteDatabase db) {
        // All three tags columns get the VARBINARY type, unlike the TEXT columns that addTypeField
        // adds.
        performAddSerializableColumn("case", "tags", db);
        performAddSerializableColumn("investigation", "tags", db);
        performAddSerializableColumn("clientLink", "tags", db);
    }

    private void updateWordsAndPictures(SQLiteDatabase db) {
        // IF EXISTS lets the drop succeed whether or not the table is present.
        db.execSQL("DROP TABLE IF EXISTS WordsAndPictures");

        // IF NOT EXISTS is needed because the version-14 step already made Storyboards; in that
        // case this statement does nothing, so relatedID, relatedType, recordStatus and type
        // are added below when the older table lacks them.
        db.execSQL("CREATE TABLE IF NOT EXISTS Storyboards (  " +
                "internalID INTEGER PRIMARY KEY AUTOINCREMENT,  " +
                "completedByUsername TEXT,  " +
                "sorID TEXT,  " +
                "relatedID INTEGER,  " +
                "relatedType TEXT,  " +
                "completedByFullName TEXT,  " +
                "completedDateTime TEXT,  " +
                "detailsLoaded BOOLEAN,  " +
                "createdByUsername TEXT,  " +
                "createdByFullName TEXT,  " +
                "createdDateTime TEXT,  " +
                "title TEXT,  " +
                "readOnly BOOLEAN,  " +
                "status TEXT,  " +
                "recordStatus TEXT,  " +
                "type TEXT,  " +
                "shared BOOLEAN)"
        );

        // These adds matter only when Storyboards came from the version-14 step; on a freshly
        // created table each column already exists, so the probe skips the ALTER.
        performAddIntegerColumn("Storyboards", "relatedID", db);
        performAddTextColumn("Storyboards", "relatedType", db);
        performAddTextColumn("Storyboards", "recordStatus", db);
        performAddTextColumn("Storyboards", "type", db);
    }
}
