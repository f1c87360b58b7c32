/*
 * For a database below version 7, adds externalFormData text to case, investigation and
 * emergencyCase. It adds sorRelatedID and a VARBINARY metaData column to dynamicScreenItems, and a
 * copyEnabled flag to AssessmentType.
 */
package com.lanbedex.dm.framework.db.migrations;

import net.sqlcipher.database.SQLiteDatabase;

public class SixToSevenMigration extends DatabaseMigration {

    @Override
    public boolean shouldRun(int currentVersion, int newVersion) {
        return currentVersion < 7;
    }

    @Override
    public void runMigration(int currentVersion, int newVersion, SQLiteDatabase db) {
        performAddTextColumn("case", "externalFormData", db);
        performAddTextColumn("investigation", "externalFormData", db);
        performAddTextColumn("emergencyCase", "externalFormData", db);
        performAddTextColumn("dynamicScreenItems", "sorRelatedID", db);
        performAddBooleanColumn("AssessmentType", "copyEnabled", db);
        performAddSerializableColumn("dynamicScreenItems", "metaData", db);
    }
}
