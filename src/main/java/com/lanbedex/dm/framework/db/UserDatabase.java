package com.lanbedex.dm.framework.db;

import android.content.Context;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteCipherSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

/**
 * The classes for the per-user database table definitions and access.
 *
 */
public class UserDatabase extends OrmLiteCipherSqliteOpenHelper {

	/**
	 * The tag for logging
	 */
	public static final String TAG = "UserDatabase";

	/**
	 * The version of the DB.
	 */
	private static final int DB_VERSION = 1;

	// The stored username
	protected static String username;

	/**
	 * All system defined tables.
	 */
	private static final Class<?>[] ALL_TABLE_CLASSES = { //
			SavedCreditCard.class, //
	};

	private SQLiteDatabase db = null;

	private final Context applicationContext;

	@Inject LanbedexSharedPreferences lanbedexSharedPreferences;

	/**
	 * The file name comes from the username, so each user gets a separate encrypted database.
	 */
	protected UserDatabase(Context context, String username, String password) throws SQLException {
		super(context, getDatabaseName(username), null, BootstrapProperties.getInstance().getDatabaseVersionNumber(),
				password);
		applicationContext = context;
		// Injection must happen before getDB, since the recovery path there uses
		// lanbedexSharedPreferences.
		InjectionWrapper.getInstance().getLanbedexApplication().
				lanbedexComponent.inject(this);
		// Disable the memory security feature on the database.
		String cipher_memory_security = "PRAGMA cipher_memory_security = OFF;";
		// Opens the database early, running getDB's recreate-on-failure path before any DAO is set
		// up.
		getDB(getDatabaseName(username), password).execSQL(cipher_memory_security);
		initDAOs();
	}

	public static String getDatabaseName(String username) {
		// Example: username "amy" gives "lanbedex_amy.db".
		return "lanbedex_" + username + ".db";
	}

	/**
	 * Convenience method for concrete implementations to easily get a Long dao.
	 */
	protected <T> Dao<T, Long> getLongDao(Class<T> type) throws SQLException {
		return getDao(type);
	}

	/**
	 * Gets cipher database and recreates the database if it cannot be opened.
	 *
	 * @param dbname   File name of the database to open/create.
	 * @param password Password used to encrypt/decrypt this db
	 * @return The database.
	 */
	public synchronized SQLiteDatabase getDB(String dbname, String password) {
		// The handle is cached, so the name and password only matter on the first call.
		if (db == null) {
			try {
				db = getWritableDatabase(password);
			} catch (SQLiteException ex) {
				LogUtil.error(TAG, "Recreating database due to invalid database key.", ex);
				// If the database could not be accessed, then delete the database.
				applicationContext.deleteDatabase(dbname);
				// If the second open also fails, the exception reaches the caller.
				db = getWritableDatabase(password);
				// Flags that local data must be fetched again after the database was wiped.
				lanbedexSharedPreferences.setRefreshLocalData(true);
			}
		}
		return db;
	}

	public Context getApplicationContext() {
		return applicationContext;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		LogUtil.info(TAG, "Creating database tables...");
		try {
			for (Class<?> tableClass : getTablesClasses()) {
				TableUtils.createTable(connectionSource, tableClass);
			}
		} catch (Exception e) {
			LogUtil.error(TAG, "Can't create database", e);
			// Rethrown so a partly created schema does not go unnoticed.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Only logs; tables are not changed when the version number grows.
		LogUtil.info(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ".");
	}

	/**
	 * Initialize all the DAO's.
	 */
	public void initDAOs() throws SQLException {
		// Only framework DAOs are set up here; app tables from listCustomTables need their DAOs
		// set up by the subclass.
		SavedCreditCardDao.init(getLongDao(SavedCreditCard.class));
	}

	/***********************************************
	 * Tables
	 **********************************************/

	/**
	 * The tables that are not defined in the framework, but application specific.
	 */
	protected Class<?>[] listCustomTables() {
		// Subclasses override this to add tables; they are created after the system tables.
		return new Class<?>[] { };
	}

	/**
	 * @return both the custom and system defined tables in a single array.
	 */
	private Class<?>[] getTablesClasses() {

		Class<?>[] customTables = listCustomTables();
		Class<?>[] allTables = ALL_TABLE_CLASSES;

		// System tables come first, then custom ones, e.g. 1 system table plus 2 custom gives an
		// array of 3.
		Class<?>[] tables = new Class<?>[allTables.length + customTables.length];

		System.arraycopy(allTables, 0, tables, 0, allTables.length);

		System.arraycopy(customTables, 0, tables, allTables.length, customTables.length);
		return tables;
	}
}
