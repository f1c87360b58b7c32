/*
 * Opens a per-user SQLCipher database and keeps it as the UserDatabase singleton. init loads the
 * native libraries, builds a new helper only on first use or when the user changes, and then
 * always points Transaction at that user's database. initDAOs registers the DAO singletons that
 * the rest of the data layer reads. onUpgrade runs the base upgrade and then each listed migration
 * whose shouldRun accepts the version pair.
 */
package com.lanbedex.citizenframeworklib.data.db;

import android.content.Context;

import com.lanbedex.citizenframeworklib.data.db.migrations.EightyMigration;
import com.lanbedex.citizenframeworklib.data.db.migrations.OneHundredMigration;
import com.lanbedex.citizenframeworklib.data.db.migrations.OneHundredTwelveMigration;
import com.lanbedex.citizenframeworklib.data.db.migrations.SixtyOneMigration;
import com.lanbedex.citizenframeworklib.data.db.migrations.ThirtyMigration;
import com.lanbedex.citizenframeworklib.data.db.migrations.TwentyMigration;
import com.lanbedex.citizenframeworklib.data.db.migrations.TwentyThreeMigration;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory;
import com.lanbedex.dm.framework.db.CaseFormTypeCategoryDao;
import com.lanbedex.dm.framework.db.CaseFormTypeDao;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormInstanceDao;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeDao;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.FormTypeVersionDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UserDatabase;
import com.lanbedex.dm.framework.db.migrations.DatabaseMigration;
import com.lanbedex.dm.framework.db.migrations.NineToTenMigration;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;

public class CitizenUserDatabasehelper extends UserDatabase {

    /**
     * Replaced when init is called for a different user.
     */
    private static UserDatabase instance;

    /**
     * Run in array order, each only when its shouldRun accepts the old and new versions, so where
     * a migration sits in this list decides when it runs.
     */
    private static final DatabaseMigration[] MIGRATIONS = new DatabaseMigration[]{
            new NineToTenMigration(),
            new TwentyMigration(),
            new TwentyThreeMigration(),
            new ThirtyMigration(),
            new SixtyOneMigration(),
			new EightyMigration(),
			new OneHundredMigration(),
			new OneHundredTwelveMigration()
    };

    private CitizenUserDatabasehelper(Context context, String user, String password) throws SQLException {
        super(context, user, password);
    }

    public static void init (Context context, String user, String password) {
        // username is the static field read here, holding the previous user, and it is updated at
        // once. user must not be null, because equals is called on it. For example, calling
        // init("a") twice reuses one helper, and then init("b") builds a new one.
        boolean repeat = !user.equals(username);
        username = user;

        if (instance == null || repeat) {
            // The SQLCipher native libraries must be loaded before any encrypted database is
            // opened.
            SQLiteDatabase.loadLibs(context);

            try {
                instance = new CitizenUserDatabasehelper(context, user, password);
            } catch (Exception e) {
                // The error is logged and then rethrown unchecked, so a failed open stops the
                // caller instead of leaving instance null.
                LogUtil.error("UserDatabase", "Error during initialisation.", e);
                throw new RuntimeException(e);
            }
        }

        // Runs on every call, even when the helper is reused, so Transaction always uses the
        // database of the user passed in.
        Transaction.init( instance.getDB(getDatabaseName(user), password));
    }

    /**
     * Throws if init has not run yet.
     */
    public static UserDatabase getInstance() {
        if (instance == null) {
            throw new RuntimeException("DatabaseHelper singleton accessed before initialisation.");
        }
        return instance;
    }

    @Override
    public void initDAOs() throws SQLException {

        // The base DAOs are set up first, then the DAOs for this helper's tables.
        super.initDAOs();

        // CitizenFormInstanceDao.init is package-private, so it can be called here because both
        // classes share a package.
        CitizenFormInstanceDao.init(getLongDao(CitizenFormInstance.class));
        FormTypeDao.init(getLongDao(FormType.class));
        FormTypeVersionDao.init(getLongDao(FormTypeVersion.class));
        FormInstanceDao.init(getLongDao(FormInstance.class));
        CaseFormTypeCategoryDao.init(getLongDao(CaseFormTypeCategory.class));
        CaseFormTypeDao.init(getLongDao(CaseFormType.class));

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The base upgrade runs before any of this helper's migrations.
            super.onUpgrade(sqLiteDatabase, connectionSource, oldVersion, newVersion);

            for (DatabaseMigration databaseMigration : MIGRATIONS) {
                if (databaseMigration.shouldRun(oldVersion, newVersion)) {
                    databaseMigration.runMigration(oldVersion, newVersion, sqLiteDatabase);
                }
            }

        } catch (Exception e) {
            // Any failure stops the upgrade with both versions in the message, for example "Failed
            // to upgrade database from 23 to 30".
            throw new RuntimeException("Failed to upgrade database from " + oldVersion + " to " + newVersion, e);
        }
    }

    @Override
    protected Class<?>[] listCustomTables () {
        // Each of these six classes also gets its DAO in initDAOs, so a table added here needs a
        // matching init call there.
        return new Class<?>[]{
                CitizenFormInstance.class,
                FormType.class,
                FormTypeVersion.class,
                CaseFormType.class,
                CaseFormTypeCategory.class,
                FormInstance.class
        };
    }
}
