/*
 * Schema upgrade that adds text, serializable and boolean columns to CaseFormInstance,
 * CaseFormType, AssessmentInstance and AssessmentType through the DatabaseMigration helpers. It
 * runs only when the stored version is below 110.
 */
package com.lanbedex.dm.framework.db.migrations

import net.sqlcipher.database.SQLiteDatabase

class OneHundredTenMigration : DatabaseMigration() {
    override fun runMigration(oldVersion: Int, newVersion: Int, db: SQLiteDatabase) {
        performAddTextColumn("CaseFormInstance", "completedBy", db)
        performAddTextColumn("CaseFormInstance", "completedByFullName", db)
        performAddTextColumn("CaseFormInstance", "createdByFullName", db)
        performAddSerializableColumn("CaseFormInstance", "temporaryCustomData", db)
        performAddSerializableColumn("CaseFormInstance", "localisedStatus", db)
        performAddBooleanColumn("CaseFormType", "emailPDFEnabled", db)
        performAddTextColumn("AssessmentInstance", "completedBy", db)
        performAddTextColumn("AssessmentInstance", "completedByFullName", db)
        performAddTextColumn("AssessmentInstance", "createdByFullName", db)
        performAddSerializableColumn("AssessmentInstance", "temporaryCustomData", db)
        performAddBooleanColumn("AssessmentType", "emailPDFEnabled", db)
    }

    /**
     * Depends only on oldVersion. An upgrade from 109 to any newer version runs it, while a
     * database already at 110 or later skips it.
     */
    override fun shouldRun(oldVersion: Int, newVersion: Int): Boolean {
        return oldVersion < 110
    }
}
