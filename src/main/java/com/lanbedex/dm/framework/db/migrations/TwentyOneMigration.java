/*
 * For a database below version 21, adds description, date, comment and username columns to
 * address, client, CaseWorker and investigation, then creates caseWorkerLink.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class TwentyOneMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        return currentVersion < 21;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        performAddTextColumn("address", "description", db);
        performAddBooleanColumn("client", "readOnly", db);
        performAddTextColumn("CaseWorker", "fromDate", db);
        performAddTextColumn("CaseWorker", "toDate", db);
        performAddTextColumn("CaseWorker", "comments", db);
        performAddTextColumn("investigation", "username", db);

        // Each row pairs a workerID and workerName with a relatedID and relatedType, the same pair
        // later used by emailAddresses; the plain CREATE TABLE expects the table not to exist yet.
        db.execSQL("CREATE TABLE caseWorkerLink (  " +
                "internalID INTEGER PRIMARY KEY AUTOINCREMENT,  " +
                "workerID INTEGER,  " +
                "workerName TEXT,  " +
                "relatedID INTEGER,  " +
                "relatedType TEXT)"
        );
    }
}
