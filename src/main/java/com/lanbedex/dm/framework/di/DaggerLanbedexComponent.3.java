package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.HeartBeatService;
import com.lanbedex.dm.framework.HeartBeatService_MembersInjector;
import com.lanbedex.dm.framework.SessionTimer;
import com.lanbedex.dm.framework.SessionTimer_MembersInjector;
import com.lanbedex.dm.framework.adapters.ClientAdapter;
import com.lanbedex.dm.framework.adapters.ClientAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.ClientListAdapter;
import com.lanbedex.dm.framework.adapters.ClientListAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.ClientPagerAdapter;
import com.lanbedex.dm.framework.adapters.ClientPagerAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.DocumentsTabAdapter;
import com.lanbedex.dm.framework.adapters.DocumentsTabAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.EmergencyCaseDetailsPagerAdapter;
import com.lanbedex.dm.framework.adapters.EmergencyCaseDetailsPagerAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.NoteTypeAdapter;
import com.lanbedex.dm.framework.adapters.NoteTypeAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.PersonDetailsPagerAdapter;
import com.lanbedex.dm.framework.adapters.PersonDetailsPagerAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.ReminderAdapter;
import com.lanbedex.dm.framework.adapters.ReminderAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.UploadErrorsAdapter;
import com.lanbedex.dm.framework.adapters.UploadErrorsAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.VisitAdapter;
import com.lanbedex.dm.framework.adapters.VisitAdapter_MembersInjector;
import com.lanbedex.dm.framework.attachments.AttachmentsTabViewModel;
import com.lanbedex.dm.framework.attachments.BaseAttachmentsViewModel_MembersInjector;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.CaseDao_MembersInjector;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory_MembersInjector;
import com.lanbedex.dm.framework.db.CaseSummary;
import com.lanbedex.dm.framework.db.CaseSummary_MembersInjector;
import com.lanbedex.dm.framework.db.Case_MembersInjector;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Client_MembersInjector;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.DatabaseHelper_MembersInjector;
import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.db.Person_MembersInjector;
import com.lanbedex.dm.framework.db.ReminderDao;
import com.lanbedex.dm.framework.db.ReminderDao_MembersInjector;
import com.lanbedex.dm.framework.forms.overview.FormQuestionsActivity;
import com.lanbedex.dm.framework.forms.overview.FormQuestionsActivity_MembersInjector;
import com.lanbedex.dm.framework.forms.types.AssessmentFormTypesViewModel;
import com.lanbedex.dm.framework.forms.types.BaseFormTypesViewModel_MembersInjector;
import com.lanbedex.dm.framework.forms.types.CaseFormTypesViewModel;
import com.lanbedex.dm.framework.json.AttachmentsLoader;
import com.lanbedex.dm.framework.json.AttachmentsLoader_MembersInjector;
import com.lanbedex.dm.framework.json.CasesLoader;
import com.lanbedex.dm.framework.json.CasesLoader_MembersInjector;
import com.lanbedex.dm.framework.json.EmergencyCaseLoader;
import com.lanbedex.dm.framework.json.EmergencyCaseLoader_MembersInjector;
import com.lanbedex.dm.framework.json.InvestigationLoader;
import com.lanbedex.dm.framework.json.InvestigationLoader_MembersInjector;
import com.lanbedex.dm.framework.json.MessagesLoader;
import com.lanbedex.dm.framework.json.MessagesLoader_MembersInjector;
import com.lanbedex.dm.framework.listeners.BaseNewFormInstanceClickListener_MembersInjector;
import com.lanbedex.dm.framework.listeners.NewFormInstanceClickListener;
import com.lanbedex.dm.framework.listeners.ToggleOpenReminderListener;
import com.lanbedex.dm.framework.listeners.ToggleOpenReminderListener_MembersInjector;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil_MembersInjector;
import com.lanbedex.dm.framework.networking.HTTPUtil;
import com.lanbedex.dm.framework.networking.HTTPUtil_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.upload.CaseClientUploadHandler;
import com.lanbedex.dm.framework.upload.CaseClientUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.views.SavedPersonDropDown;
import com.lanbedex.dm.framework.views.SavedPersonDropDown_MembersInjector;

/**
 * Entry point for the LanbedexComponent graph. Every value injected below comes from the one
 * LanbedexModule held by the implementation, so replacing that module changes what every injected
 * object receives.
 */
public final class DaggerLanbedexComponent {

    /**
     * Fills fields on objects that already exist and returns the same reference. Nothing here
     * caches a provided value, so each inject call asks the module again. Whether two objects end
     * up sharing an instance depends entirely on what LanbedexModule returns.
     */
    private static final class LanbedexComponentImpl implements LanbedexComponent {
        /**
         * Final, so it is fixed for the component's lifetime. Every provider call below reads from
         * it.
         */
        private final LanbedexModule lanbedexModule;

        /**
         * The BaseActivity fields are set first, then the fields declared on FormQuestionsActivity
         * itself. The file cache util is requested twice, once for the base field and once for the
         * subclass field. The two fields hold the same object only if the module returns the same
         * instance on both calls.
         */
        private FormQuestionsActivity injectFormQuestionsActivity(FormQuestionsActivity instance) {
            BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
            BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            FormQuestionsActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            FormQuestionsActivity_MembersInjector.injectFormFilterPreferences(instance, formFilterPreferences());
            FormQuestionsActivity_MembersInjector.injectFormHelpPreference(instance, formHelpPreference());
            // This value, like the database additions further down, comes from a module method
            // called directly rather than through a factory class.
            FormQuestionsActivity_MembersInjector.injectFormOverviewSession(instance, lanbedexModule.formOverviewSession());
            FormQuestionsActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
            return instance;
        }

        /**
         * Android creates services itself, so these fields are filled after construction rather
         * than passed to a constructor. This must run before the service uses its preferences or
         * server request util.
         */
        private HeartBeatService injectHeartBeatService(HeartBeatService instance) {
            HeartBeatService_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            HeartBeatService_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        /**
         * The logout helper comes from the same baseLogoutRequestUtil() call that activities use.
         * SessionTimer and the activities therefore get logout requests from one source.
         */
        private SessionTimer injectSessionTimer(SessionTimer instance) {
            SessionTimer_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            SessionTimer_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
            return instance;
        }

        private ClientAdapter injectClientAdapter(ClientAdapter instance) {
            ClientAdapter_MembersInjector.injectSharedPreferences(instance,
                    LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * Besides preferences, this adapter receives the image util and server request util.
         */
        private ClientListAdapter injectClientListAdapter(ClientListAdapter instance) {
            ClientListAdapter_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
            ClientListAdapter_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ClientListAdapter_MembersInjector.injectServerRequestUtil(instance,
                    LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        private ClientPagerAdapter injectClientPagerAdapter(ClientPagerAdapter instance) {
            ClientPagerAdapter_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private CaseClientUploadHandler injectCaseClientUploadHandler(
                CaseClientUploadHandler instance) {
            CaseClientUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        /**
         * This adapter receives no preferences. It gets only the file cache and server request
         * utils.
         */
        private DocumentsTabAdapter injectDocumentsTabAdapter(DocumentsTabAdapter instance) {
            DocumentsTabAdapter_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            DocumentsTabAdapter_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        private EmergencyCaseDetailsPagerAdapter injectEmergencyCaseDetailsPagerAdapter(
                EmergencyCaseDetailsPagerAdapter instance) {
            EmergencyCaseDetailsPagerAdapter_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private NoteTypeAdapter injectNoteTypeAdapter(NoteTypeAdapter instance) {
            NoteTypeAdapter_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private PersonDetailsPagerAdapter injectPersonDetailsPagerAdapter(
                PersonDetailsPagerAdapter instance) {
            PersonDetailsPagerAdapter_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * ReminderAdapter, UploadErrorsAdapter, ToggleOpenReminderListener and DatabaseHelper all
         * take the upload handler group from the same factory. Changing that provision affects all
         * four.
         */
        private ReminderAdapter injectReminderAdapter(ReminderAdapter instance) {
            ReminderAdapter_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
            ReminderAdapter_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            ReminderAdapter_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private SavedPersonDropDown injectSavedPersonDropDown(SavedPersonDropDown instance) {
            SavedPersonDropDown_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private VisitAdapter injectVisitAdapter(VisitAdapter instance) {
            VisitAdapter_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * Like DocumentsTabAdapter, this adapter receives no preferences.
         */
        private UploadErrorsAdapter injectUploadErrorsAdapter(UploadErrorsAdapter instance) {
            UploadErrorsAdapter_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
            UploadErrorsAdapter_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            UploadErrorsAdapter_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            return instance;
        }

        /**
         * DatabaseHelper receives preferences through a field named lanbedexSharedPreferences, not
         * sharedPreferences as in the other classes. It also receives the module's database
         * additions and the upload handler group.
         */
        private DatabaseHelper injectDatabaseHelper(DatabaseHelper instance) {
            DatabaseHelper_MembersInjector.injectLanbedexSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            DatabaseHelper_MembersInjector.injectDatabaseAdditions(instance, lanbedexModule.provideDatabaseAdditions());
            DatabaseHelper_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            return instance;
        }

        /**
         * Case, Client, Person and the other db classes are injected one instance at a time. Each
         * call re-asks the module for every field, so injecting many rows repeats that work once
         * per row.
         */
        private Case injectCase(Case instance) {
            Case_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            Case_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            Case_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * Each DAO receives only preferences here.
         */
        private CaseDao injectCaseDao(CaseDao instance) {
            CaseDao_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private Client injectClient(Client instance) {
            Client_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private CaseFormTypeCategory injectCaseFormTypeCategory(CaseFormTypeCategory instance) {
            CaseFormTypeCategory_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private Person injectPerson(Person instance) {
            Person_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * CaseSummary gets the file cache util as well as preferences, unlike Client, Person and
         * the DAOs.
         */
        private CaseSummary injectCaseSummary(CaseSummary instance) {
            CaseSummary_MembersInjector.injectFileCacheUtil(instance,
                    LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            CaseSummary_MembersInjector.injectSharedPreferences(instance,
                    LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private ReminderDao injectReminderDao(ReminderDao instance) {
            ReminderDao_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private AssessmentFormTypesViewModel injectAssessmentFormTypesViewModel(
                AssessmentFormTypesViewModel instance) {
            BaseFormTypesViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * Only members declared on BaseAttachmentsViewModel are set. The same subclass rule
         * applies as for the form type view models.
         */
        private AttachmentsTabViewModel injectAttachmentsTabViewModel(
                AttachmentsTabViewModel instance) {
            BaseAttachmentsViewModel_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            BaseAttachmentsViewModel_MembersInjector.injectSharedPreferences(instance,LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * CaseFormTypesViewModel shares the base injector with AssessmentFormTypesViewModel, so
         * both receive exactly the same preferences provision.
         */
        private CaseFormTypesViewModel injectCaseFormTypesViewModel(CaseFormTypesViewModel instance) {
            BaseFormTypesViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private AttachmentsLoader injectAttachmentsLoader(AttachmentsLoader instance) {
            AttachmentsLoader_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            AttachmentsLoader_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        /**
         * CasesLoader and InvestigationLoader are the only loaders that receive the form help
         * preference, built by the same formHelpPreference() call that FormQuestionsActivity uses.
         */
        private CasesLoader injectCasesLoader(CasesLoader instance) {
            CasesLoader_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            CasesLoader_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            CasesLoader_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            CasesLoader_MembersInjector.injectFormHelpPreference(instance, formHelpPreference());
            return instance;
        }

        /**
         * EmergencyCaseLoader gets the same three utils as CasesLoader but not the form help
         * preference.
         */
        private EmergencyCaseLoader injectEmergencyCaseLoader(EmergencyCaseLoader instance) {
            EmergencyCaseLoader_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            EmergencyCaseLoader_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            EmergencyCaseLoader_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private InvestigationLoader injectInvestigationLoader(InvestigationLoader instance) {
            InvestigationLoader_MembersInjector.injectSharedPreferences(instance,
                    LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            InvestigationLoader_MembersInjector.injectServerRequestUtil(instance,
                    LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            InvestigationLoader_MembersInjector.injectFileCacheUtil(instance,
                    LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            InvestigationLoader_MembersInjector.injectFormHelpPreference(instance, formHelpPreference());
            return instance;
        }

        private MessagesLoader injectMessagesLoader(MessagesLoader instance) {
            MessagesLoader_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            MessagesLoader_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * Only members declared on the base new-form-instance click listener are set. Fields
         * declared on NewFormInstanceClickListener itself are not touched here.
         */
        private NewFormInstanceClickListener injectNewFormInstanceClickListener(
                NewFormInstanceClickListener instance) {
            BaseNewFormInstanceClickListener_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            BaseNewFormInstanceClickListener_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            BaseNewFormInstanceClickListener_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            return instance;
        }

        /**
         * Along with FormQuestionsActivity, this listener receives the analytics tracker from
         * analyticsTracker().
         */
        private ToggleOpenReminderListener injectToggleOpenReminderListener(
                ToggleOpenReminderListener instance) {
            ToggleOpenReminderListener_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            ToggleOpenReminderListener_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ToggleOpenReminderListener_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
            return instance;
        }

        /**
         * ConnectionUtil receives only preferences. It does not get the OkHttpClient that HTTPUtil
         * does.
         */
        private ConnectionUtil injectConnectionUtil(ConnectionUtil instance) {
            ConnectionUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * HTTPUtil is the only class in this component that receives the OkHttpClient. Any other
         * class needing that client has to be wired here as well.
         */
        private HTTPUtil injectHTTPUtil(HTTPUtil instance) {
            HTTPUtil_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            HTTPUtil_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
            HTTPUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            // This factory method is named okHttpClient rather than with the provide prefix used
            // by the other factories. Search for that name when tracing where the client comes
            // from.
            HTTPUtil_MembersInjector.injectOkHttpClient(instance, LanbedexModule_OkHttpClientFactory.okHttpClient(lanbedexModule));
            return instance;
        }
    }
}
