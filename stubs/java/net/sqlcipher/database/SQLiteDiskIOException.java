// Stands in for SQLCipher's net.sqlcipher.database.SQLiteDiskIOException.
package net.sqlcipher.database;

public class SQLiteDiskIOException extends SQLiteException {
}
