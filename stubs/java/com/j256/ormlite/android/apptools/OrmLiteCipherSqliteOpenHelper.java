// Stands in for ormlite-sqlcipher's OrmLiteCipherSqliteOpenHelper: ormlite-android over Android's own SQLite; the password is kept for getPassword but encrypts nothing.
package com.j256.ormlite.android.apptools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public abstract class OrmLiteCipherSqliteOpenHelper {
    private final String password;
    private final OrmLiteSqliteOpenHelper helper;

    public OrmLiteCipherSqliteOpenHelper(Context context, String databaseName, CursorFactory factory,
            int databaseVersion, String password) {
        this.password = password;
        helper = new OrmLiteSqliteOpenHelper(context, databaseName, factory, databaseVersion) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase database, ConnectionSource connectionSource) {
                OrmLiteCipherSqliteOpenHelper.this.onCreate(new SQLiteDatabase(database), connectionSource);
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase database, ConnectionSource connectionSource,
                    int oldVersion, int newVersion) {
                OrmLiteCipherSqliteOpenHelper.this.onUpgrade(new SQLiteDatabase(database), connectionSource,
                        oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

    public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
            int newVersion);

    /** Opens the file, creating or upgrading it; a file that can't be opened gives SQLCipher's SQLiteException. */
    public SQLiteDatabase getWritableDatabase(String password) {
        try {
            return new SQLiteDatabase(helper.getWritableDatabase());
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public String getPassword() {
        return password;
    }

    public ConnectionSource getConnectionSource() {
        return helper.getConnectionSource();
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return helper.getDao(clazz);
    }
}
