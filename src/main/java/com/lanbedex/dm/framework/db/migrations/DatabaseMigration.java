/*
 * Describes one schema upgrade step for an SQLCipher database. A subclass reports through
 * shouldRun whether its step applies to the stored version, and does its work in runMigration. The
 * shared helpers add a column of a fixed SQL type only after a probe of the table shows the column
 * is missing, so running a step twice adds no duplicate column.
 */
package com.lanbedex.dm.framework.db.migrations;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class DatabaseMigration {
    /**
     * The subclasses here test only currentVersion against a threshold; for example, a database at
     * 12 runs FourteenMigration because 12 < 14.
     */
    public abstract boolean shouldRun(int currentVersion, int newVersion);
    public abstract void runMigration(int currentVersion, int newVersion, SQLiteDatabase db);

    public void performAddTextColumn(String tableName, String columnName, SQLiteDatabase db) {
        performAddColumn(tableName, columnName, "TEXT", db);
    }

    void performAddEnumTextColumn(String tableName, String columnName, SQLiteDatabase db) {
        performAddColumn(tableName, columnName, "VARCHAR", db);
    }

    protected void performAddBooleanColumn(String tableName, String columnName, SQLiteDatabase db) {
        performAddColumn(tableName, columnName, "BOOLEAN", db);
    }

    public void performAddSerializableColumn(String tableName, String columnName, SQLiteDatabase db) {
        performAddColumn(tableName, columnName, "VARBINARY", db);
    }

    protected void performAddIntegerColumn(String tableName, String columnName, SQLiteDatabase db) {
        performAddColumn(tableName, columnName, "INTEGER", db);
    }

    /**
     * Every typed helper ends here, and the probe runs first so that ALTER TABLE is issued only
     * for a column the table lacks.
     */
    private void performAddColumn(String tableName, String columnName, String columnType, SQLiteDatabase db) {
        if (!checkTableColumnExists(db, tableName, columnName)) {
            db.execSQL("ALTER TABLE '" + tableName + "' ADD COLUMN '" + columnName + "' " + columnType);
        }
    }

    // Returns false when the table cannot be queried.
    private boolean checkTableColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        // LIMIT 0 returns no rows, but the cursor still carries the table's column names;
        // getColumnIndex searches those names and gives -1 when the column is absent.
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null)) {
            return cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            return false;
        }
    }
}
