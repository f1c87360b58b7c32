package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.attachments.BaseAttachmentsViewModel;
import com.lanbedex.dm.framework.attachments.BaseAttachmentsViewModel_MembersInjector;
import com.lanbedex.dm.framework.db.AssessmentTypeCategory;
import com.lanbedex.dm.framework.db.AssessmentTypeCategory_MembersInjector;
import com.lanbedex.dm.framework.db.UserDatabase;
import com.lanbedex.dm.framework.db.UserDatabase_MembersInjector;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatableDao;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatableDao;
import com.lanbedex.dm.framework.documents.DocumentsTabViewModel;
import com.lanbedex.dm.framework.dynamic.UserDynamicListFragment;
import com.lanbedex.dm.framework.dynamic.UserDynamicListViewModel;
import com.lanbedex.dm.framework.forms.index.FormIndexActivity;
import com.lanbedex.dm.framework.forms.index.FormIndexActivity_MembersInjector;
import com.lanbedex.dm.framework.forms.instance.completed.CompletedFormDynamicScreenFragment;
import com.lanbedex.dm.framework.forms.instance.completed.CompletedFormViewModel;
import com.lanbedex.dm.framework.forms.overview.FormOverviewFilterFragment;
import com.lanbedex.dm.framework.forms.overview.FormOverviewFilterFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.overview.FormOverviewFragment;
import com.lanbedex.dm.framework.forms.overview.FormOverviewFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.overview.FormQuestionsFilterActivity;
import com.lanbedex.dm.framework.forms.overview.FormQuestionsFilterActivity_MembersInjector;
import com.lanbedex.dm.framework.forms.types.BaseFormTypesViewModel;
import com.lanbedex.dm.framework.forms.types.BaseFormTypesViewModel_MembersInjector;
import com.lanbedex.dm.framework.json.ClientLoader;
import com.lanbedex.dm.framework.json.ClientLoader_MembersInjector;
import com.lanbedex.dm.framework.json.JSONConfiguration;
import com.lanbedex.dm.framework.json.JSONConfiguration_MembersInjector;
import com.lanbedex.dm.framework.json.JSONSearchDetails;
import com.lanbedex.dm.framework.listeners.BaseNewFormInstanceClickListener;
import com.lanbedex.dm.framework.listeners.BaseNewFormInstanceClickListener_MembersInjector;
import com.lanbedex.dm.framework.listeners.LogoutListener;
import com.lanbedex.dm.framework.listeners.LogoutListener_MembersInjector;
import com.lanbedex.dm.framework.listeners.NewAssessmentInstanceClickListener;
import com.lanbedex.dm.framework.listeners.NewAssessmentInstanceClickListener_MembersInjector;
import com.lanbedex.dm.framework.listeners.OnURLClickListener;
import com.lanbedex.dm.framework.login.LoggedOutActivity;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration;
import com.lanbedex.dm.framework.masterdetail.TopLevelMasterDetailsFragment;
import com.lanbedex.dm.framework.messaging.BaseMessagingNotificationService;
import com.lanbedex.dm.framework.messaging.BaseMessagingNotificationService_MembersInjector;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil_MembersInjector;
import com.lanbedex.dm.framework.notes.NoteTabViewModel;
import com.lanbedex.dm.framework.reminders.ReminderOverlayFragment;
import com.lanbedex.dm.framework.storyboards.StoryboardTabFragment;
import com.lanbedex.dm.framework.ui.activities.AssessmentDetailsOverlayActivity;
import com.lanbedex.dm.framework.ui.activities.BaseActivity;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.BaseLoginActivity;
import com.lanbedex.dm.framework.ui.activities.BaseLoginActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.FormOverlayActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.MainActivity;
import com.lanbedex.dm.framework.ui.activities.OfflineCapableLoginActivity;
import com.lanbedex.dm.framework.ui.activities.ViewClientFragment;
import com.lanbedex.dm.framework.ui.dialogs.PasswordUnlockDialogFragment;
import com.lanbedex.dm.framework.ui.fragments.BaseFormTypesFragment;
import com.lanbedex.dm.framework.ui.fragments.BaseFormTypesFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.CaseSelectFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientMultiSelectFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientMultiSelectFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.DocumentsTabFragment;
import com.lanbedex.dm.framework.ui.fragments.FormClientSearchListFragment;
import com.lanbedex.dm.framework.ui.fragments.FormClientSearchListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment;
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.LockableDetailsFragment;
import com.lanbedex.dm.framework.ui.fragments.VisitPanelFragment;
import com.lanbedex.dm.framework.ui.viewmodels.AssessmentInstanceDetailsViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.DataSyncLogOutViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.FormInstanceDetailsViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.FormInstanceViewModel;
import com.lanbedex.dm.framework.upload.AssessmentInstanceUploadHandler;
import com.lanbedex.dm.framework.upload.AssessmentInstanceUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.InitialResponseUpdateHandler;
import com.lanbedex.dm.framework.upload.InitialResponseUpdateHandler_MembersInjector;
import com.lanbedex.dm.framework.utils.DefensiveURLSpan;
import com.lanbedex.dm.framework.visit.ScheduleOverlayFragment;

import javax.inject.Provider;

/**
 * Dagger component implementation. Holds the component's inject overloads and
 * the private helpers that apply members injection to framework activities,
 * fragments, view models and listeners.
 */
public final class DaggerLanbedexComponent {

    /**
     * Implements every LanbedexComponent inject overload by passing the target to a private helper.
     * The helpers shown resolve each dependency when they run, by calling the LanbedexModule
     * factories or this class's own accessor methods. Only the redirect-auth provider is held as a
     * field.
     */
    private static final class LanbedexComponentImpl implements LanbedexComponent {
        /**
         * Must be assigned before any login activity is injected, because injectBaseLoginActivity
         * calls get() on it and would throw NullPointerException if it were still unset. Whether
         * successive login activities share one configuration depends on how this provider is
         * scoped.
         */
        private Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider;

        /**
         * Every module-backed dependency below is obtained by calling into this module at
         * injection time. Replacing the module changes what all helpers receive.
         */
        private final LanbedexModule lanbedexModule;

        /**
         * Java picks an inject overload from the argument's declared type at compile time. Callers
         * must hold the concrete type for the matching overload to run. An object passed through a
         * supertype-typed reference gets only that supertype's members.
         */
        @Override
        public void inject(StoryboardTabFragment fragment) {
            injectStoryboardTabFragment(fragment);
        }

        @Override
        public void inject(PasswordUnlockDialogFragment fragment) {
            injectPasswordUnlockDialogFragment(fragment);
        }

        @Override
        public void inject(LockableDetailsFragment fragment) {
            injectLockableDetailsFragment(fragment);
        }

        @Override
        public void inject(UserDynamicListViewModel userDynamicListViewModel) {
            injectUserDynamicListViewModel(userDynamicListViewModel);
        }

        @Override
        public void inject(DynamicDataRelatableDao argument) {
            injectDynamicDataRelatableDao(argument);
        }

        @Override
        public void inject(DynamicScreenItemRelatableDao argument) {
            injectDynamicScreenItemRelatableDao(argument);
        }

        @Override
        public void inject(UserDynamicListFragment fragment) {
            injectUserDynamicListFragment(fragment);
        }

        @Override
        public void inject(AssessmentInstanceDetailsViewModel argument) {
            injectAssessmentInstanceDetailsViewModel(argument);
        }

        @Override
        public void inject(FormInstanceDetailsViewModel argument) {
            injectFormInstanceDetailsViewModel(argument);
        }

        @Override
        public void inject(DocumentsTabFragment argument) {
            injectDocumentsTabFragment(argument);
        }

        @Override
        public void inject(LoggedOutActivity argument) {
            injectLoggedOutActivity(argument);
        }

        @Override
        public void inject(VisitPanelFragment visitPanelFragment) {
            injectVisitPanelFragment(visitPanelFragment);
        }

        @Override
        public void inject(TopLevelMasterDetailsFragment topLevelMasterDetailsFragment) {
            injectTopLevelMasterDetailsFragment(topLevelMasterDetailsFragment);
        }

        @Override
        public void inject(ReminderOverlayFragment reminderOverlayFragment) {
            injectReminderOverlayFragment(reminderOverlayFragment);
        }

        @Override
        public void inject(MainActivity mainActivity) {
            injectMainActivity(mainActivity);
        }

        @Override
        public void inject(ScheduleOverlayFragment scheduleOverlayFragment) {
            injectScheduleOverlayFragment(scheduleOverlayFragment);
        }

        @Override
        public void inject(DataSyncLogOutViewModel dataSyncLogOutViewModel) {
            injectDataSyncLogOutViewModel(dataSyncLogOutViewModel);
        }

        @Override
        public void inject(CaseSelectFragment caseSelectFragment) {
            injectCaseSelectFragment(caseSelectFragment);
        }

        @Override
        public void inject(JSONSearchDetails jsonSearchDetails) {
            injectJSONSearchDetails(jsonSearchDetails);
        }

        @Override
        public void inject(DefensiveURLSpan defensiveURLSpan) {
            injectDefensiveURLSpan(defensiveURLSpan);
        }

        @Override
        public void inject(NoteTabViewModel noteTabViewModel) {
            injectNoteTabViewModel(noteTabViewModel);
        }

        @Override
        public void inject(DocumentsTabViewModel documentsTabViewModel) {
            injectDocumentsTabViewModel(documentsTabViewModel);
        }

        @Override
        public void inject(ViewClientFragment viewClientFragment) {
            injectViewClientFragment(viewClientFragment);
        }

        @Override
        public void inject(CompletedFormViewModel argument) {
            injectCompletedFormViewModel(argument);
        }

        @Override
        public void inject(CompletedFormDynamicScreenFragment fragment) {
            injectCompletedFormDynamicScreenFragment(fragment);
        }

        @Override
        public void inject(OfflineCapableLoginActivity offlineCapableLoginActivity) {
            injectOfflineCapableLoginActivity(offlineCapableLoginActivity);
        }

        @Override
        public void inject(OnURLClickListener onURLClickListener) {
            injectOnURLClickListener(onURLClickListener);
        }

        @Override
        public void inject(FormInstanceViewModel formInstanceViewModel) {
            injectFormInstanceViewModel(formInstanceViewModel);
        }

        /**
         * Each helper writes members into the object it was given and returns that same object,
         * never a new one. The inject overloads ignore the return value.
         */
        private InitialResponseUpdateHandler injectInitialResponseUpdateHandler(
                InitialResponseUpdateHandler instance) {
            InitialResponseUpdateHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        private ClientLoader injectClientLoader(ClientLoader instance) {
            ClientLoader_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        /**
         * Both values come from this component's own accessor methods rather than a module
         * factory. Whatever those accessors build or reuse is what the configuration holds.
         */
        private JSONConfiguration injectJSONConfiguration(JSONConfiguration instance) {
            JSONConfiguration_MembersInjector.injectAttachmentAnnotationsPreference(instance, attachmentAnnotationsPreference());
            JSONConfiguration_MembersInjector.injectAddressConfig(instance, addressConfig());
            return instance;
        }

        private BaseMessagingNotificationService injectBaseMessagingNotificationService(
                BaseMessagingNotificationService instance) {
            BaseMessagingNotificationService_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private FormClientSearchListFragment injectFormClientSearchListFragment(
                FormClientSearchListFragment instance) {
            FormClientSearchListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * The login activity receives six members, including the redirect-auth configuration from
         * the provider field and a biometric authenticator and login config from component
         * accessors. All six are set on each injection, so a recreated activity is filled again
         * from scratch.
         */
        private BaseLoginActivity injectBaseLoginActivity(BaseLoginActivity instance) {
            BaseLoginActivity_MembersInjector.injectRedirectAuthConfiguration(instance, redirectAuthConfigurationProvider.get());
            BaseLoginActivity_MembersInjector.injectTracker(instance, analyticsTracker());
            BaseLoginActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            // The form overview session comes straight from the module method rather than through
            // a factory class. Each call returns whatever that method yields, so this activity and
            // FormOverviewFragment share a session only if the module makes them.
            BaseLoginActivity_MembersInjector.injectFormOverviewSession(instance, lanbedexModule.formOverviewSession());
            BaseLoginActivity_MembersInjector.injectBiometricAuthenticator(instance, biometricAuthenticator());
            BaseLoginActivity_MembersInjector.injectLoginAuthenticatorConfig(instance, loginAuthenticatorConfig());
            return instance;
        }

        private BaseFormTypesFragment injectBaseFormTypesFragment(
                BaseFormTypesFragment instance) {
            BaseFormTypesFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * The request utility is itself a member-injection target, receiving file cache,
         * preferences and the analytics tracker. The server-request factory used by other helpers
         * is separate from this injection.
         */
        private BaseServerRequestUtil injectBaseServerRequestUtil(BaseServerRequestUtil instance) {
            BaseServerRequestUtil_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            BaseServerRequestUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            // The tracker comes from analyticsTracker(), the same accessor used for the login
            // activity and FormInstanceFragment.
            BaseServerRequestUtil_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
            return instance;
        }

        private LogoutListener injectLogoutListener(LogoutListener instance) {
            // Logout goes through baseLogoutRequestUtil(), also used by BaseActivity and every
            // BaseActivity subclass helper here.
            LogoutListener_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
            return instance;
        }

        private UserDatabase injectUserDatabase(UserDatabase instance) {
            UserDatabase_MembersInjector.injectLanbedexSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * The same three BaseActivity assignments are repeated inline in the helpers for
         * FormQuestionsFilterActivity, FormIndexActivity and AssessmentDetailsOverlayActivity. A
         * change made only here does not reach those activities.
         */
        private BaseActivity injectBaseActivity(BaseActivity instance) {
            BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
            BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            return instance;
        }

        private FormQuestionsFilterActivity injectFormQuestionsFilterActivity(
                FormQuestionsFilterActivity instance) {
            // BaseActivity members come first, then FormQuestionsFilterActivity's own. The
            // file-cache factory is called twice per injection, once for each layer that declares
            // a file-cache member.
            BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
            BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            FormQuestionsFilterActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            // Filter preferences come from formFilterPreferences(), the accessor also used by
            // FormOverviewFilterFragment and FormOverviewFragment.
            FormQuestionsFilterActivity_MembersInjector.injectFormFilterPreferences(instance, formFilterPreferences());
            return instance;
        }

        private BaseAttachmentsViewModel injectBaseAttachmentsViewModel(
                BaseAttachmentsViewModel instance) {
            BaseAttachmentsViewModel_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            BaseAttachmentsViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private BaseFormTypesViewModel injectBaseFormTypesViewModel(
                BaseFormTypesViewModel instance) {
            BaseFormTypesViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private BaseNewFormInstanceClickListener injectBaseNewFormInstanceClickListener(
                BaseNewFormInstanceClickListener instance) {
            BaseNewFormInstanceClickListener_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            BaseNewFormInstanceClickListener_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            BaseNewFormInstanceClickListener_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            return instance;
        }

        private FormIndexActivity injectFormIndexActivity(FormIndexActivity instance) {
            // BaseActivity members first, then FormIndexActivity's own file cache. Two file-cache
            // requests are made per injection.
            BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
            BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            FormIndexActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            return instance;
        }

        private AssessmentTypeCategory injectAssessmentTypeCategory(
                AssessmentTypeCategory instance) {
            AssessmentTypeCategory_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private NewAssessmentInstanceClickListener injectNewAssessmentInstanceClickListener(
                NewAssessmentInstanceClickListener instance) {
            // Members are written base class first: the three BaseNewFormInstanceClickListener
            // members, then the three that NewAssessmentInstanceClickListener declares itself.
            // That makes six module calls per injection, two per dependency type. Whether the base
            // and subclass members end up with the same objects depends on the module's provide
            // methods, not on this class.
            BaseNewFormInstanceClickListener_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            BaseNewFormInstanceClickListener_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            BaseNewFormInstanceClickListener_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            // The subclass's own shared-preferences, server-request and file-cache members are
            // written after the base-class ones. Reordering would let subclass members be set
            // before the base-class state they may build on.
            NewAssessmentInstanceClickListener_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            NewAssessmentInstanceClickListener_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            NewAssessmentInstanceClickListener_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            return instance;
        }

        private AssessmentInstanceUploadHandler injectAssessmentInstanceUploadHandler(
                AssessmentInstanceUploadHandler instance) {
            AssessmentInstanceUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        /**
         * Four members are set: preferences, file cache, server-request util and analytics
         * tracker. The first three come from module factories and the tracker from a component
         * accessor.
         */
        private FormInstanceFragment injectFormInstanceFragment(FormInstanceFragment instance) {
            FormInstanceFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            FormInstanceFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            FormInstanceFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            FormInstanceFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
            return instance;
        }

        private AssessmentDetailsOverlayActivity injectAssessmentDetailsOverlayActivity(
                AssessmentDetailsOverlayActivity instance) {
            // Three layers are filled in order: BaseActivity, then the members covered by
            // FormOverlayActivity_MembersInjector, then nothing further of its own. Any member
            // AssessmentDetailsOverlayActivity declares itself would need a line after these.
            BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
            BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            FormOverlayActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            return instance;
        }

        /**
         * Server-request util is set before shared preferences. Both come from module factories.
         */
        private ClientMultiSelectFragment injectClientMultiSelectFragment(
                ClientMultiSelectFragment instance) {
            ClientMultiSelectFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            ClientMultiSelectFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private FormOverviewFilterFragment injectFormOverviewFilterFragment(
                FormOverviewFilterFragment instance) {
            FormOverviewFilterFragment_MembersInjector.injectFormFilterPreferences(instance, formFilterPreferences());
            return instance;
        }

        /**
         * The file cache, filter preferences, help preference and overview session are all set on
         * each injection. Only the session is read directly from the module.
         */
        private FormOverviewFragment injectFormOverviewFragment(FormOverviewFragment instance) {
            FormOverviewFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            FormOverviewFragment_MembersInjector.injectFormFilterPreferences(instance, formFilterPreferences());
            FormOverviewFragment_MembersInjector.injectFormHelpPreference(instance, formHelpPreference());
            // Same module method as the login activity's session. Sharing between the two depends
            // entirely on LanbedexModule.formOverviewSession().
            FormOverviewFragment_MembersInjector.injectFormOverviewSession(instance, lanbedexModule.formOverviewSession());
            return instance;
        }
    }
}
