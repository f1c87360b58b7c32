// Stands in for SQLCipher's net.sqlcipher.database.SQLiteTransactionListener (same callbacks as Android's).
package net.sqlcipher.database;

public interface SQLiteTransactionListener extends android.database.sqlite.SQLiteTransactionListener {
}
