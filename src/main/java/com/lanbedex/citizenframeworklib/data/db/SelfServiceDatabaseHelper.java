/*
 * Opens the app's SQLCipher-encrypted database with a caller-supplied key and registers every
 * entity table and its DAO singleton. init builds one process-wide instance: it loads the
 * SQLCipher native libraries, then the constructor injects preferences, opens and caches the
 * writable database, hands it to Transaction and calls initDAOs so the DAO getInstance methods
 * work. Table creation, upgrade and clearing all iterate the same ALL_TABLE_CLASSES list, so a new
 * entity added there also needs a DAO init in initDAOs. If the key fails to open the file, the
 * file is deleted, recreated empty and flagged for a local data refresh.
 */
package com.lanbedex.citizenframeworklib.data.db;

import android.content.Context;

import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.CodeLookupEntryDao;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.DynamicScreen;
import com.lanbedex.dm.framework.db.DynamicScreenDao;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.DynamicScreenItemDao;
import com.lanbedex.dm.framework.db.LocalizableTextHeader;
import com.lanbedex.dm.framework.db.LocalizableTextHeaderDao;
import com.lanbedex.dm.framework.db.LocalizableTextTranslation;
import com.lanbedex.dm.framework.db.LocalizableTextTranslationDao;
import com.lanbedex.dm.framework.db.LocationDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.SecurityUtil;
import com.j256.ormlite.android.apptools.OrmLiteCipherSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

/**
 * Creates and provides access to the database for local storage.
 * Note that we use SQLCipher for encryption.
 */
public final class SelfServiceDatabaseHelper extends OrmLiteCipherSqliteOpenHelper {

    /**
     * Dagger fills this during the constructor. getDB reads it only on the key-failure path.
     */
    @Inject
    LanbedexSharedPreferences lanbedexSharedPreferences;

    private static SelfServiceDatabaseHelper instance;

    /**
     * Entity classes whose tables are created, dropped and cleared together. Tables are created in
     * the order listed here.
     */
    private static final Class<?>[] ALL_TABLE_CLASSES = new Class<?>[]
            {
                    Appointment.class,
                    Case.class,
                    CaseMember.class,
                    Dashboard.class,
                    Message.class,
                    Payment.class,
                    Service.class,
                    Application.class,
                    Upload.class,
                    Document.class,
                    Notice.class,
                    DocumentType.class,
                    LocalizableTextHeader.class,
                    LocalizableTextTranslation.class,
                    Profile.class,
                    DMLocation.class,
                    HelpTopic.class,
                    CodeLookupEntry.class,
                    Child.class,
                    DynamicScreen.class,
                    HealthInsurance.class,
                    PaymentType.class,
                    Office.class,
                    SubmittedForm.class,
                    DynamicScreenItem.class,
                    RequiredDocument.class,
                    RequiredDocumentGroup.class,
                    DocumentCategory.class,
                    DynamicData.class,
                    Program.class,
                    BackEndSystem.class,
                    BackEndSystemConfiguration.class
            };

    private static final String TAG = "SelfServiceDatabaseHelper";
    private static final String DATABASE_NAME = "lanbedex.db";

    private final Context applicationContext;
    /**
     * Cached writable handle. getDB opens it once, and later calls return the same object.
     */
    private SQLiteDatabase db = null;

    /**
     * Only the first call creates the helper; later calls, even with a different key, are ignored
     * while an instance exists. The SQLCipher native libraries are loaded before construction
     * because opening the database needs them. Any failure is logged and rethrown unchecked.
     */
    public static void init(final Context applicationContext, final String databaseKey) {
        if (instance == null) {
            SQLiteDatabase.loadLibs(applicationContext);
            try {
                instance = new SelfServiceDatabaseHelper(applicationContext, databaseKey);
            } catch (Exception e) {
                LogUtil.error(TAG, "Error during initialisation.", e);
                throw new RuntimeException(e);
            }
        }
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Throws instead of returning null, unlike the DAO getInstance methods, which return null
     * before init.
     */
    public static SelfServiceDatabaseHelper getInstance() {
        if (instance == null) {
            throw new RuntimeException("SelfServiceDatabaseHelper singleton accessed before initialisation.");
        }
        return instance;
    }

    private SelfServiceDatabaseHelper(Context applicationContext, String databaseKey) throws SQLException {
        // The schema version comes from BootstrapProperties. When it is higher than the version
        // stored in the file, onUpgrade runs the first time the database is opened.
        super(applicationContext, DATABASE_NAME, null, BootstrapProperties.getInstance().getDatabaseVersionNumber(), databaseKey);
        this.applicationContext = applicationContext;

        // Injection must happen before getDB, because a key failure there writes to
        // lanbedexSharedPreferences.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);

        String sql = "PRAGMA cipher_memory_security = OFF;";
        SQLiteDatabase db = getDB(databaseKey);
        db.execSQL(sql);

        // This call reuses the handle cached by the call above rather than opening a second one.
        Transaction.init(getDB(databaseKey));
        // DAOs are registered only after the database is open and Transaction has its handle.
        initDAOs();
    }

    /**
     * Narrows ORMLite's getDao to the Long id type that every DAO init in initDAOs expects.
     */
    public <T> Dao<T, Long> getLongDao(Class<T> clazz) throws SQLException {
        return getDao(clazz);
    }

    /**
     * Synchronized so that concurrent first calls open the database only once. If the key cannot
     * open the existing file, SQLCipher raises SQLiteException. The file is then deleted and
     * reopened with the same key, which produces an empty database and makes onCreate build the
     * tables again. A second failure is not caught and propagates to the caller.
     */
    synchronized SQLiteDatabase getDB(String databaseKey) {
        if(db == null) {
            try {
                db = getWritableDatabase(databaseKey);
            } catch (SQLiteException e) {
                LogUtil.warn(TAG, "Recreating database due to invalid database key.");
                applicationContext.deleteDatabase(DATABASE_NAME);
                db = getWritableDatabase(databaseKey);

                //the database is empty. we need to populate it:
                lanbedexSharedPreferences.setRefreshLocalData(true);
            }
        }
        return db;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        LogUtil.info(TAG, "Creating database tables...");
        createTables(connectionSource);
    }

    /**
     * Creates the table for each class in list order. The first failure stops the loop, leaves
     * earlier tables in place and surfaces as a RuntimeException.
     */
    private void createTables(ConnectionSource connectionSource)
    {
        try {
            Class<?>[] classes = getTablesClasses();
            for(Class<?> c : classes) {
                TableUtils.createTable(connectionSource, c);
            }

        } catch (Exception e) {
            LogUtil.error(TAG, "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        LogUtil.info(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ".");
        LogUtil.info(TAG, "Dropping database tables...");
        try {
            LogUtil.info(TAG, "onUpgrade");
            Class<?>[] classes = getTablesClasses();
            for(Class c : classes) {
                try {
                    TableUtils.dropTable(connectionSource, c, true);
                } catch (Exception e) {
                    // A table that can't be dropped is logged and skipped.
                    LogUtil.debug(TAG, "Unable to drop table: " + e.getLocalizedMessage());
                }
            }

            createTables(connectionSource);
        } catch (Exception e) {
            LogUtil.error(TAG, "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * If the key reported by getPassword() is null or differs from the current device key, the
     * whole file is deleted and a new singleton is built with the device key. Otherwise every
     * table is emptied inside one Transaction, and the schema is kept.
     */
    public void clearDB() {
        String deviceKey = SecurityUtil.getInstance().getDeviceKey();
        String databaseKey = getPassword();
        if (databaseKey == null || !databaseKey.equals(deviceKey)) {
            LogUtil.info(TAG, "Recreating database due to new database key.");
            try {
                applicationContext.deleteDatabase(DATABASE_NAME);
                // The field must be set to null first, because init does nothing while an instance
                // exists. After this, getInstance returns the newly built helper.
                instance = null;
                init(applicationContext, deviceKey);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            LogUtil.info(TAG, "Clearing database tables...");
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException {
                    ConnectionSource connectionSource = getConnectionSource();
                    Class<?>[] classes = getTablesClasses();
                    for(Class<?> c : classes) {
                        // clearTable removes the rows but keeps the table itself, so the DAOs stay
                        // usable without reinitialisation.
                        TableUtils.clearTable(connectionSource, c);
                    }
                }
            });
        }

    }

    /**
     * Each call sets one DAO's static instance from an ORMLite Dao for the matching table class.
     * This must run before any of those getInstance methods is used, and running it again replaces
     * the singletons.
     */
    public void initDAOs() throws SQLException {

        AppointmentDao.init(getLongDao(Appointment.class));
        CaseDao.init(getLongDao(Case.class));
        CaseMemberDao.init(getLongDao(CaseMember.class));
        DashboardDao.init(getLongDao(Dashboard.class));
        MessageDao.init(getLongDao(Message.class));
        PaymentDao.init(getLongDao(Payment.class));
        ServiceDao.init(getLongDao(Service.class));
        ApplicationDao.init(getLongDao(Application.class));
        UploadDao.init(getLongDao(Upload.class));
        DocumentDao.init(getLongDao(Document.class));
        NoticeDao.init(getLongDao(Notice.class));
        DocumentTypeDao.init(getLongDao(DocumentType.class));
        LocalizableTextHeaderDao.init(getLongDao(LocalizableTextHeader.class));
        LocalizableTextTranslationDao.init(getLongDao(LocalizableTextTranslation.class));
        ProfileDao.init(getLongDao(Profile.class));
        HelpTopicDao.init(getLongDao(HelpTopic.class));
        LocationDao.init(getLongDao(DMLocation.class));
        CodeLookupEntryDao.init(getLongDao(CodeLookupEntry.class));
        ChildDao.init(getLongDao(Child.class));
        DynamicScreenDao.init(getLongDao(DynamicScreen.class));
        HealthInsuranceDao.init(getLongDao(HealthInsurance.class));
        PaymentTypeDao.init(getLongDao(PaymentType.class));
        OfficeDao.init(getLongDao(Office.class));
        SubmittedFormDao.init(getLongDao(SubmittedForm.class));
        DynamicScreenItemDao.init(getLongDao(DynamicScreenItem.class));
        RequiredDocumentDao.init(getLongDao(RequiredDocument.class));
        RequiredDocumentGroupDao.init(getLongDao(RequiredDocumentGroup.class));
        DocumentCategoryDao.init(getLongDao(DocumentCategory.class));
        DynamicDataDAO.init(getLongDao(DynamicData.class));
        ProgramDao.init(getLongDao(Program.class));
        BackEndSystemsDao.init(getLongDao(BackEndSystem.class));
        BackEndSystemConfigurationDao.init(getLongDao(BackEndSystemConfiguration.class));
    }

    /**
     * Returns a copy, so callers cannot change the shared static list.
     */
    public Class<?>[] getTablesClasses()
    {
        final int length = ALL_TABLE_CLASSES.length;
        Class<?>[] tableClasses = new Class<?>[length];
        System.arraycopy(ALL_TABLE_CLASSES, 0, tableClasses, 0, length);
        return tableClasses;
    }
}
