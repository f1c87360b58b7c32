/*
 * For a database below version 14, adds a readOnly flag to mediaFile and creates the Storyboards
 * and Frame tables. Frame rows carry a frameOrder integer and a wordsAndPicturesID text value.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class FourteenMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        return currentVersion < 14;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        performAddBooleanColumn("mediaFile", "readOnly", db);

        // This first Storyboards schema lacks relatedID, relatedType, recordStatus and type, which
        // the version-40 step adds later, and it has canCopyAsNew, which that step's schema leaves
        // out.
        db.execSQL("CREATE TABLE Storyboards (  " +
                "internalID INTEGER PRIMARY KEY AUTOINCREMENT,  " +
                "completedByUsername TEXT,  " +
                "sorID TEXT,  " +
                "completedByFullName TEXT,  " +
                "completedDateTime TEXT,  " +
                "detailsLoaded BOOLEAN,  " +
                "createdByUsername TEXT,  " +
                "createdByFullName TEXT,  " +
                "createdDateTime TEXT,  " +
                "title TEXT,  " +
                "readOnly BOOLEAN,  " +
                "status TEXT,  " +
                "canCopyAsNew BOOLEAN,  " +
                "shared BOOLEAN)"
        );

        db.execSQL("CREATE TABLE Frame (  " +
                "internalID INTEGER PRIMARY KEY AUTOINCREMENT,  " +
                "sorID TEXT,  " +
                "wordsAndPicturesID TEXT,  " +
                "words TEXT,  " +
                "thumbnailPath TEXT,  " +
                "picturePath TEXT,  " +
                "frameOrder INTEGER)"
        );
    }
}
