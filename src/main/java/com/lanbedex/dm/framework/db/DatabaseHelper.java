/*
 * Opens the app's SQLCipher-encrypted ORMLite database through one shared helper, and keeps it
 * matching both the device key and the schema version. init builds the helper. Its constructor
 * injects dependencies, opens the database (which fires onCreate or onUpgrade), then binds the
 * static DAO wrappers and the upload handlers. init then gives the open database to Transaction
 * and checks the key. When the key no longer matches, the stored version is below 6, or clearing
 * tables fails, deleteDatabase removes the file, nulls the shared instance and calls init again,
 * so a new helper replaces the current one.
 */
package com.lanbedex.dm.framework.db;

import android.content.Context;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.migrations.DatabaseMigration;
import com.lanbedex.dm.framework.db.migrations.EightToNineMigration;
import com.lanbedex.dm.framework.db.migrations.EightyMigration;
import com.lanbedex.dm.framework.db.migrations.ElevenToTwelveMigration;
import com.lanbedex.dm.framework.db.migrations.FiftyMigration;
import com.lanbedex.dm.framework.db.migrations.FortyMigration;
import com.lanbedex.dm.framework.db.migrations.FourteenMigration;
import com.lanbedex.dm.framework.db.migrations.NineToTenMigration;
import com.lanbedex.dm.framework.db.migrations.NinetyMigration;
import com.lanbedex.dm.framework.db.migrations.OneHundredElevenMigration;
import com.lanbedex.dm.framework.db.migrations.OneHundredMigration;
import com.lanbedex.dm.framework.db.migrations.OneHundredTenMigration;
import com.lanbedex.dm.framework.db.migrations.SevenToEightMigration;
import com.lanbedex.dm.framework.db.migrations.SixToSevenMigration;
import com.lanbedex.dm.framework.db.migrations.SixtyMigration;
import com.lanbedex.dm.framework.db.migrations.SixtyOneMigration;
import com.lanbedex.dm.framework.db.migrations.ThirteenMigration;
import com.lanbedex.dm.framework.db.migrations.ThirtyMigration;
import com.lanbedex.dm.framework.db.migrations.TwentyOneMigration;
import com.lanbedex.dm.framework.db.migrations.TwentyThreeMigration;
import com.lanbedex.dm.framework.db.migrations.TwentyTwoMigration;
import com.lanbedex.dm.framework.db.relatables.AddressRelatableDao;
import com.lanbedex.dm.framework.db.relatables.AllegationRelatableDao;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatableDao;
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao;
import com.lanbedex.dm.framework.db.relatables.DocumentRelatableDao;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatableDao;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatableDao;
import com.lanbedex.dm.framework.db.relatables.EmailAddressRelatableDao;
import com.lanbedex.dm.framework.db.relatables.FormRelatableDao;
import com.lanbedex.dm.framework.db.relatables.ImageRelatableDao;
import com.lanbedex.dm.framework.db.relatables.IntakeRelatableDao;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatableDao;
import com.lanbedex.dm.framework.db.relatables.NoteRelatableDao;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatableDao;
import com.lanbedex.dm.framework.db.relatables.PersonRelatableDao;
import com.lanbedex.dm.framework.db.relatables.PhoneRelatableDao;
import com.lanbedex.dm.framework.db.relatables.PlanRelatableDao;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatableDao;
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatableDao;
import com.lanbedex.dm.framework.db.relatables.VisitRelatableDao;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.SecurityUtil;
import com.j256.ormlite.android.apptools.OrmLiteCipherSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Objects;

import javax.inject.Inject;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

/**
 * Internal database access class.
 */
public final class DatabaseHelper extends OrmLiteCipherSqliteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    private static final String DATABASE_NAME = "lanbedex.db";

    /**
     * The shared helper. Only init sets it, and deleteDatabase resets it to null so that the next
     * init builds a new helper instead of reusing this one.
     */
    private static DatabaseHelper instance = null;
    /**
     * Built-in entity classes. onCreate creates a table for each and clearDB empties each, in this
     * order, with any classes from getCustomTableClasses appended after them.
     */
    private static final Class<?>[] ALL_TABLE_CLASSES = {
            Case.class, Client.class,
            Visit.class, Note.class,
            Reminder.class, MediaFile.class,
            MediaFileFlag.class, PhoneNumber.class,
            UploadRequest.class, AssessmentTypeCategory.class,
            AssessmentType.class, FormType.class,
            FormTypeVersion.class,
            LocalizableTextHeader.class,
            LocalizableTextTranslation.class,
            AssessmentInstance.class, FormInstance.class,
            CaseFormTypeCategory.class, CaseFormType.class,
            CaseFormInstance.class, Document.class,
            Investigation.class, ClientLink.class, Allegation.class, AllegationType.class,
            AllegationLink.class, Intake.class, Address.class, CasePlan.class, PlanCategory.class, PlanObjectives.class,
            PlanTask.class, Comments.class, Message.class, CodeLookupEntry.class,
            DynamicData.class, DynamicScreen.class, DynamicScreenItem.class, Reporter.class, IntakeLink.class,
            Person.class, Participant.class, Relationship.class, RelationshipType.class, DMLocation.class,
            BackgroundCheck.class, Filter.class, CaseSummary.class, CaseWorker.class, CaseSearchResult.class, EmergencyCase.class,
            Placement.class, Provider.class, ProviderSummary.class, DynamicTableData.class, LicensedAdult.class,
            OtherPerson.class, ProviderContact.class, EmailAddress.class,
            Frame.class, Storyboard.class, CaseWorkerLink.class, StoryboardType.class
    };

    /**
     * Schema steps for databases at version 6 or later. onUpgrade asks each one, in array order,
     * whether it applies to the old/new version pair, so a new step must come after any step it
     * depends on.
     */
    private static final DatabaseMigration[] MIGRATIONS = {
            new SixToSevenMigration(), new SevenToEightMigration(), new EightToNineMigration(),
            new NineToTenMigration(), new ElevenToTwelveMigration(),  new ThirteenMigration(),
            new FourteenMigration(), new TwentyOneMigration(), new TwentyTwoMigration(),
            new TwentyThreeMigration(), new ThirtyMigration(), new FortyMigration(), new FiftyMigration(),
            new SixtyMigration(), new SixtyOneMigration(), new EightyMigration(), new NinetyMigration(),
            new OneHundredMigration(), new OneHundredTenMigration(), new OneHundredElevenMigration()
    };

    /**
     * Tables that clearDB leaves intact, matched by fully qualified class name. They are still
     * lost when deleteDatabase removes the whole file.
     */
    private static final Class<?>[] PERSISTED_TABLES = {
            DMLocation.class,
            Provider.class
    };

    /**
     * Package-private so DatabaseHelper_MembersInjector can assign it. It stays null until the
     * constructor's inject call runs.
     */
    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    /**
     * May be null. Each use in this class checks for null first, and then skips custom tables,
     * custom DAOs and custom upgrade actions.
     */
    @Inject
    DatabaseAdditions databaseAdditions;

    @Inject
    LanbedexSharedPreferences lanbedexSharedPreferences;

    /**
     * Used by getDB's recovery path and by deleteDatabase to delete the database file, and passed
     * to init when a replacement helper is built.
     */
    private final Context applicationContext;

    /**
     * Cached writable handle. The first getDB fills it and later calls return it, so the key
     * passed on those later calls is not used.
     */
    private SQLiteDatabase db = null;

    /**
     * Private so that only init builds it. The order matters: injection must run before getDB,
     * because the key-failure path there uses lanbedexSharedPreferences, and before initDAOs and the
     * upload handlers, which use databaseAdditions and uploadHandlerGroup.
     */
    private DatabaseHelper(Context context, String databaseKey)
            throws SQLException {
        // The schema version comes from bootstrap properties. When it is higher than the stored
        // version, the open in getDB runs onUpgrade.
        super(context, DATABASE_NAME, null, BootstrapProperties.getInstance().getDatabaseVersionNumber(), databaseKey);
        applicationContext = context;
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        // Opening the database here is what fires onCreate or onUpgrade, so tables are created and
        // migrations finish before any DAO is bound below.
        getDB(databaseKey).execSQL("PRAGMA cipher_memory_security = OFF;");
        if (instance != null) {
            // onUpgrade deleted the database and init built a replacement helper that has
            // already bound the DAOs and upload handlers.
            return;
        }
        initDAOs();
        uploadHandlerGroup.initialiseUploadHandlers();
    }

    /**
     * Builds the shared helper on the first call only, but on every call it rebinds Transaction
     * and checks the key again. A failure while building is logged and rethrown as an unchecked
     * exception.
     */
    public static void init(Context context, String databaseKey) {
        if (instance == null) {
            // SQLCipher specific - this call is required to initialise the native libraries
            SQLiteDatabase.loadLibs(context);

            try {
                DatabaseHelper helper = new DatabaseHelper(context, databaseKey);
                // If onUpgrade took the below-6 path inside the constructor, the nested init has
                // already stored its own fully set-up helper. That one is kept, and this helper,
                // whose DAOs were never bound, is dropped.
                if (instance == null) {
                    instance = helper;
                }
            } catch (Exception ex) {
                LogUtil.error(TAG, "Error during initialisation.", ex);
                throw new RuntimeException(ex);
            }
        }

        // Reads instance rather than a local, so after a rebuild Transaction is bound to the
        // replacement's database. If verifyIntegrity rebuilds, its nested init rebinds Transaction
        // once more.
        Transaction.init(instance.getDB(databaseKey));
        instance.verifyIntegrity();
    }

    /**
     * Throws instead of returning null when init has not run yet, or while deleteDatabase has
     * cleared instance and the nested init has not finished.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            throw new RuntimeException(
                    "DatabaseHelper singleton accessed before initialisation.");
        }
        return instance;
    }

    /**
     * Casts ORMLite's DAO to a Long-keyed one. Generics are erased, so the cast cannot check the
     * id type; a class with some other id type fails later, with ClassCastException where a key is
     * used.
     */
    public <T> Dao<T, Long> getLongDao(Class<T> clazz) throws SQLException {
        @SuppressWarnings("unchecked")
        Dao<T, Long> id_dao = (Dao<T, Long>) getDao(clazz);
        return id_dao;
    }

    /**
     * Synchronized so that two threads cannot open the database at once. If the first open throws
     * SQLiteException, the file is deleted, preferences are told, and a second open builds an
     * empty database. A failure in that second open propagates. The refresh flag is set only after
     * the second open succeeds.
     */
    synchronized SQLiteDatabase getDB(String databaseKey) {
        if (db == null) {
            try {
                db = getWritableDatabase(databaseKey);
            } catch (SQLiteException e) {
                LogUtil.warn(TAG, "Recreating database due to invalid database key.");

                applicationContext.deleteDatabase(DATABASE_NAME);
                lanbedexSharedPreferences.onDatabaseDeleted();
                db = getWritableDatabase(databaseKey);
                lanbedexSharedPreferences.setRefreshLocalData(true);
            }
        }
        return db;
    }

    public void onOfflineLogin(){ }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Runs during the first open of an empty database, creating the built-in tables and then the
     * custom ones. Any failure aborts the open with an unchecked exception.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        LogUtil.info(TAG, "Creating database tables...");

        try {
            Class<?>[] tablesClasses = getTablesClasses();
            for (Class<?> tableClass : tablesClasses) {
                TableUtils.createTable(connectionSource, tableClass);
            }
        } catch (Exception ex) {
            LogUtil.error(TAG, "Can't create database", ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Takes one of two paths. Below version 6 the whole database is deleted and rebuilt; from 6
     * on, the applicable migrations change the existing schema in place. For example, 5 to
     * anything takes the delete path, while 60 to 111 runs only the migrations whose shouldRun
     * accepts (60, 111). customUpgradeActions runs after either path, and any failure is rethrown
     * with both versions in the message.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {
        LogUtil.info(
                TAG,
                "Upgrading database from version " + oldVersion + " to " + newVersion + ".");
        LogUtil.info(TAG, "Dropping database tables...");

        try {
            LogUtil.info(TAG, "onUpgrade");
            // Read before deleting, so the rebuilt database is opened with the current device key
            // rather than the key this helper was built with.
            String currentKey = SecurityUtil.getInstance().getDeviceKey();
            if (oldVersion < 6) {
                deleteDatabase(currentKey);
            } else {
                for (DatabaseMigration migration : MIGRATIONS) {
                    if (migration.shouldRun(oldVersion, newVersion)) {
                        migration.runMigration(oldVersion, newVersion, database);
                    }
                }
            }

            customUpgradeActions();

        } catch (Exception ex) {
            LogUtil.error(TAG, "Can't drop database.", ex);
            throw new RuntimeException("Failed to upgrade database from "
                    + oldVersion + " to " + newVersion, ex);
        }
    }

    /**
     * The order matters. The file is removed and instance is cleared first, so init builds a new
     * helper instead of returning this one. That helper's open runs onCreate and binds the DAOs
     * and upload handlers, and init then checks its key. Only after all that is the stored auth
     * name blanked and preferences told of the deletion.
     */
    private void deleteDatabase(String currentKey) {
        LogUtil.info(TAG, "Deleting database.");

        applicationContext.deleteDatabase(DATABASE_NAME);

        instance = null;

        DatabaseHelper.init(applicationContext, currentKey);

        lanbedexSharedPreferences.setCurrentAuthName("");
        lanbedexSharedPreferences.onDatabaseDeleted();
    }

    /**
     * When getPassword() differs from the device key, the database is rebuilt under the device
     * key, and the nested init runs this same check on the new helper. When the two match, nothing
     * happens.
     */
    private void verifyIntegrity() {
        String currentKey = SecurityUtil.getInstance().getDeviceKey();
        if (!Objects.equals(getPassword(), currentKey)) {
            deleteDatabase(currentKey);
        }
    }

    /**
     * If the device key has changed, deletes and rebuilds the database, rethrowing any failure as
     * an unchecked exception. Otherwise it empties every table except PERSISTED_TABLES in a single
     * transaction. If clearing fails, the transaction's failure sends it to the rebuild path
     * instead.
     */
    public void clearDB() {
        String currentKey = SecurityUtil.getInstance().getDeviceKey();
        if (!Objects.equals(getPassword(), currentKey)) {
            LogUtil.info(TAG, "Recreating database due to new database key.");

            try {
                deleteDatabase(currentKey);
            }
            catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        } else {
            LogUtil.info(TAG, "Clearing database tables...");

            try {
                Transaction.run(
                        new Transaction.Work() {
                            @Override
                            public void work() throws SQLException {
                                ConnectionSource cs = getConnectionSource();

                                for (Class<?> tableClass : getTablesClasses()) {
                                    boolean shouldClear = true;

                                    // With two persisted entries, each table needs at most two
                                    // name comparisons. DMLocation and Provider end with
                                    // shouldClear false, and every other table is cleared.
                                    for (Class<?> persistedTable : PERSISTED_TABLES) {
                                        if (tableClass.getName().equals(persistedTable.getName())) {
                                            shouldClear = false;
                                        }
                                    }

                                    if (shouldClear) {
                                        TableUtils.clearTable(cs, tableClass);
                                    }
                                }
                            }
                        }
                );
            } catch (Exception e) {
                // Clearing failed, so recreate the database instead.
                deleteDatabase(currentKey);
            }

            // Runs whether clearing succeeded or fell back to a rebuild, so the relatable DAOs are
            // reset the same way initDAOs leaves them.
            resetRelatableDAOs();
        }
    }

    /**
     * Does nothing when no DatabaseAdditions is bound. Otherwise it hands the upgrade to the
     * additions.
     */
    public void customUpgradeActions() {
        if (databaseAdditions != null) {
            databaseAdditions.onUpgrade();
        }
    }

    /**
     * Binds each static DAO wrapper to its ORMLite DAO. Every class bound here is also listed in
     * ALL_TABLE_CLASSES, so a new entity needs an entry in both places. The relatable DAOs are
     * reset next, and then DatabaseAdditions binds its own DAOs using this helper. The constructor
     * calls this only when the helper was not replaced during the open.
     */
    public void initDAOs() throws SQLException {
        CaseDao.init(getLongDao(Case.class));
        ClientDao.init(getLongDao(Client.class));
        NoteDao.init(getLongDao(Note.class));
        ReminderDao.init(getLongDao(Reminder.class));
        VisitDao.init(getLongDao(Visit.class));
        MediaFileDao.init(getLongDao(MediaFile.class));
        MediaFileFlagDao.init(getLongDao(MediaFileFlag.class));
        PhoneNumberDao.init(getLongDao(PhoneNumber.class));
        UploadRequestDao.init(getLongDao(UploadRequest.class));
        AssessmentTypeCategoryDao.init(getLongDao(AssessmentTypeCategory.class));
        AssessmentTypeDao.init(getLongDao(AssessmentType.class));
        FormTypeDao.init(getLongDao(FormType.class));
        FormTypeVersionDao.init(getLongDao(FormTypeVersion.class));
        LocalizableTextHeaderDao.init(getLongDao(LocalizableTextHeader.class));
        LocalizableTextTranslationDao.init(getLongDao(LocalizableTextTranslation.class));
        AssessmentInstanceDao.init(getLongDao(AssessmentInstance.class));
        FormInstanceDao.init(getLongDao(FormInstance.class));
        CaseFormTypeCategoryDao.init(getLongDao(CaseFormTypeCategory.class));
        CaseFormTypeDao.init(getLongDao(CaseFormType.class));
        CaseFormInstanceDao.init(getLongDao(CaseFormInstance.class));
        DocumentDao.init(getLongDao(Document.class));
        InvestigationDao.init(getLongDao(Investigation.class));
        ClientLinkDao.init(getLongDao(ClientLink.class));
        AllegationTypeDao.init(getLongDao(AllegationType.class));
        AllegationDao.init(getLongDao(Allegation.class));
        AllegationLinkDao.init(getLongDao(AllegationLink.class));
        IntakeDao.init(getLongDao(Intake.class));
        AddressDao.init(getLongDao(Address.class));

        CasePlanDao.init(getLongDao(CasePlan.class));
        PlanCategoryDao.init(getLongDao(PlanCategory.class));
        PlanObjectiveDao.init(getLongDao(PlanObjectives.class));
        PlanTaskDao.init(getLongDao(PlanTask.class));

        CommentsDao.init(getLongDao(Comments.class));

        MessageDao.init(getLongDao(Message.class));

        CodeLookupEntryDao.init(getLongDao(CodeLookupEntry.class));

        DynamicDataDAO.init(getLongDao(DynamicData.class));

        DynamicScreenDao.init(getLongDao(DynamicScreen.class));

        DynamicScreenItemDao.init(getLongDao(DynamicScreenItem.class));

        ReporterDao.init(getLongDao(Reporter.class));

        IntakeLinkDao.init(getLongDao(IntakeLink.class));

        PersonDao.init(getLongDao(Person.class));
        ParticipantDAO.init(getLongDao(Participant.class));
        RelationshipTypeDao.init(getLongDao(RelationshipType.class));
        RelationshipDao.init(getLongDao(Relationship.class));
        LocationDao.init(getLongDao(DMLocation.class));

        BackgroundCheckDao.init(getLongDao(BackgroundCheck.class));
        FilterDAO.init(getLongDao(Filter.class));

        CaseSummaryDao.init(getLongDao(CaseSummary.class));
        CaseWorkerDao.init(getLongDao(CaseWorker.class));
        CaseSearchResultDao.init(getLongDao(CaseSearchResult.class));
        EmergencyCaseDao.init(getLongDao(EmergencyCase.class));
        PlacementDao.init(getLongDao(Placement.class));
        ProviderDao.init(getLongDao(Provider.class));
        ProviderSummaryDao.init(getLongDao(ProviderSummary.class));
        DynamicTableDataDao.init(getLongDao(DynamicTableData.class));
        LicensedAdultsDao.init(getLongDao(LicensedAdult.class));
        OthersInHomeDao.init(getLongDao(OtherPerson.class));

        ProviderContactDao.init(getLongDao(ProviderContact.class));

        EmailAddressDao.init(getLongDao(EmailAddress.class));
        FrameDao.init(getLongDao(Frame.class));
        StoryboardDao.init(getLongDao(Storyboard.class));
        CaseWorkerLinkDao.init(getLongDao(CaseWorkerLink.class));
        StoryboardTypeDao.init(getLongDao(StoryboardType.class));

        resetRelatableDAOs();

        if (databaseAdditions != null) {
            databaseAdditions.initCustomDaos(this);
        }
    }

    /**
     * Calls reset on each static relatable DAO. initDAOs calls this after binding, and clearDB
     * calls it after emptying or rebuilding the tables.
     */
    public void resetRelatableDAOs() {
        VisitRelatableDao.reset();
        IntakeRelatableDao.reset();
        AllegationRelatableDao.reset();
        ClientRelatableDao.reset();
        NoteRelatableDao.reset();
        MediaFileRelatableDao.reset();
        AssessmentRelatableDao.reset();
        FormRelatableDao.reset();
        ImageRelatableDao.reset();
        PersonRelatableDao.reset();
        PlanRelatableDao.reset();
        DocumentRelatableDao.reset();
        ReminderRelatableDao.reset();
        AddressRelatableDao.reset();
        DynamicScreenItemRelatableDao.reset();
        IntakeRelatableDao.reset();
        ParticipantRelatableDao.reset();
        PersonRelatableDao.reset();
        PhoneRelatableDao.reset();
        DynamicDataRelatableDao.reset();
        EmailAddressRelatableDao.reset();
        StoryboardRelatableDao.reset();
    }

    /**
     * Built-in classes come first and custom classes after them. With m custom classes the array
     * holds ALL_TABLE_CLASSES.length + m entries; with none it is a plain copy of
     * ALL_TABLE_CLASSES. A new array is built on each call, so callers cannot change the static
     * list.
     */
    public Class<?>[] getTablesClasses() {
        Class<?>[] customTableClasses = getCustomTableClasses();
        Class<?>[] allTables = new Class<?>[ALL_TABLE_CLASSES.length + customTableClasses.length];
        System.arraycopy(ALL_TABLE_CLASSES, 0, allTables, 0, ALL_TABLE_CLASSES.length);
        System.arraycopy(customTableClasses, 0, allTables, ALL_TABLE_CLASSES.length, customTableClasses.length);

        return allTables;
    }

    /**
     * Returns an empty array rather than null when no DatabaseAdditions is bound, so
     * getTablesClasses can copy it without a check.
     */
    public Class<?>[] getCustomTableClasses() {
        if (databaseAdditions == null) {
            return new Class<?>[0];
        }
        return databaseAdditions.getCustomerTableClasses();
    }
}
