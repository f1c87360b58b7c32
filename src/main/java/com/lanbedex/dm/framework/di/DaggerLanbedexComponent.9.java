package com.lanbedex.dm.framework.di;
import com.lanbedex.dm.framework.casesummaries.PersonCaseDetailsFragment;
import com.lanbedex.dm.framework.casesummaries.PersonCaseDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.db.CaseSearchResult;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatableDao;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatableDao_MembersInjector;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatableDao;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatableDao_MembersInjector;
import com.lanbedex.dm.framework.documents.DocumentsTabViewModel;
import com.lanbedex.dm.framework.documents.DocumentsTabViewModel_MembersInjector;
import com.lanbedex.dm.framework.dynamic.DynamicTableDetailsOverlayFragment;
import com.lanbedex.dm.framework.dynamic.UserDynamicListFragment;
import com.lanbedex.dm.framework.dynamic.UserDynamicListFragment_MembersInjector;
import com.lanbedex.dm.framework.dynamic.UserDynamicListViewModel;
import com.lanbedex.dm.framework.dynamic.UserDynamicListViewModel_MembersInjector;
import com.lanbedex.dm.framework.emergencycases.TransferEmergencyCaseOverlayFragment;
import com.lanbedex.dm.framework.forms.instance.completed.CompletedFormDynamicScreenFragment;
import com.lanbedex.dm.framework.forms.instance.completed.CompletedFormDynamicScreenFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.instance.completed.CompletedFormViewModel;
import com.lanbedex.dm.framework.forms.instance.completed.CompletedFormViewModel_MembersInjector;
import com.lanbedex.dm.framework.json.JSONSearchDetails;
import com.lanbedex.dm.framework.json.JSONSearchDetails_MembersInjector;
import com.lanbedex.dm.framework.listeners.EditReminderListener;
import com.lanbedex.dm.framework.listeners.OnURLClickListener;
import com.lanbedex.dm.framework.listeners.OnURLClickListener_MembersInjector;
import com.lanbedex.dm.framework.login.LoggedOutActivity;
import com.lanbedex.dm.framework.login.LoggedOutActivity_MembersInjector;
import com.lanbedex.dm.framework.login.LoginOperationLogger;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.masterdetail.TopLevelMasterDetailsFragment;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.networking.OnlineIndicatorClickListener;
import com.lanbedex.dm.framework.notes.NoteTabViewModel;
import com.lanbedex.dm.framework.notes.NoteTabViewModel_MembersInjector;
import com.lanbedex.dm.framework.notes.SelectNoteTypeOverlayFragment;
import com.lanbedex.dm.framework.reminders.ReminderOverlayFragment;
import com.lanbedex.dm.framework.reminders.ReminderOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.storyboards.CreateStoryboardViewModel;
import com.lanbedex.dm.framework.storyboards.CreateStoryboardViewModel_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardTabFragment;
import com.lanbedex.dm.framework.storyboards.StoryboardTabFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.BaseLoginActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.MainActivity;
import com.lanbedex.dm.framework.ui.activities.OfflineCapableLoginActivity;
import com.lanbedex.dm.framework.ui.activities.OfflineCapableLoginActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.ViewClientFragment;
import com.lanbedex.dm.framework.ui.dialogs.PasswordUnlockDialogFragment;
import com.lanbedex.dm.framework.ui.dialogs.PasswordUnlockDialogFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseTabbedDetailFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.CaseSelectFragment;
import com.lanbedex.dm.framework.ui.fragments.CaseSelectFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.DocumentsTabFragment;
import com.lanbedex.dm.framework.ui.fragments.LockableDetailsFragment;
import com.lanbedex.dm.framework.ui.fragments.LockableDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.SpinnerMultiSelectFragment;
import com.lanbedex.dm.framework.ui.fragments.VisitPanelFragment;
import com.lanbedex.dm.framework.ui.fragments.VisitPanelFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.AssessmentInstanceDetailsViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.BaseFormInstanceDetailsViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.DataSyncLogOutViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.DataSyncLogOutViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.FormInstanceDetailsViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.FormInstanceViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.FormInstanceViewModel_MembersInjector;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DefensiveURLSpan;
import com.lanbedex.dm.framework.utils.DefensiveURLSpan_MembersInjector;
import com.lanbedex.dm.framework.utils.DialogUtil;
import com.lanbedex.dm.framework.utils.ReminderFilterUtil;
import com.lanbedex.dm.framework.views.attachments.AttachmentContainer;
import com.lanbedex.dm.framework.visit.ScheduleOverlayFragment;
import com.lanbedex.dm.framework.visit.ScheduleOverlayFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds LanbedexComponent instances. The implementation class is private, so callers only ever hold
 * the LanbedexComponent interface.
 */
public final class DaggerLanbedexComponent {

  /**
   * The module is the only input, and build() refuses to run without it.
   */
  public static final class Builder {
    private LanbedexModule lanbedexModule;

    /**
     * Private, so a Builder can only be created inside DaggerLanbedexComponent.
     */
    private Builder() {}

    /**
     * Rejects null at once with a NullPointerException instead of failing later in build().
     * Calling this again replaces the earlier module.
     */
    public Builder lanbedexModule(LanbedexModule lanbedexModule) {
      this.lanbedexModule = Preconditions.checkNotNull(lanbedexModule);
      return this;
    }

    /**
     * Throws IllegalStateException if lanbedexModule was never set. Each call creates a new
     * component, and all of them share the same module instance.
     */
    public LanbedexComponent build() {
      Preconditions.checkBuilderRequirement(lanbedexModule, LanbedexModule.class);
      return new LanbedexComponentImpl(lanbedexModule);
    }
  }

  /**
   * Most members are fetched from lanbedexModule anew on every injection, so objects are shared only
   * as far as the module's own provide methods share them. Besides the module, the only state here
   * is the two Provider fields.
   */
  private static final class LanbedexComponentImpl implements LanbedexComponent {
    private final LanbedexModule lanbedexModule;

    /**
     * Dereferenced with get() during OfflineCapableLoginActivity injection. It must be assigned
     * before that call, or injection throws NullPointerException.
     */
    private Provider<LoginOperationLogger> loginOperationLoggerProvider;

    /**
     * Read with get() by the LockableDetailsFragment, LoggedOutActivity and
     * OfflineCapableLoginActivity injections. It must be assigned before any of them runs.
     */
    private Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider;

    /**
     * CaseSearchResult has no members injected here, so this call changes nothing. The other empty
     * inject overrides below behave the same way.
     */
    @Override
    public void inject(CaseSearchResult caseSearchResult) {}

    /**
     * Each inject helper writes into the instance it is given and returns that same instance. No
     * copy is made.
     */
    private PersonCaseDetailsFragment injectPersonCaseDetailsFragment(
        PersonCaseDetailsFragment instance) {
      PersonCaseDetailsFragment_MembersInjector.injectFragmentUtil(
          instance, LanbedexModule_ProvideFragmentUtilFactory.provideFragmentUtil(lanbedexModule));
      return instance;
    }

    private CreateStoryboardViewModel injectCreateStoryboardViewModel(
        CreateStoryboardViewModel instance) {
      CreateStoryboardViewModel_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      CreateStoryboardViewModel_MembersInjector.injectUploadHandlerGroup(
          instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private StoryboardTabFragment injectStoryboardTabFragment(StoryboardTabFragment instance) {
      // The base class and StoryboardTabFragment each declare their own preferences member, so the
      // module is asked twice. Dropping either call leaves that member unset.
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      StoryboardTabFragment_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      return instance;
    }

    private PasswordUnlockDialogFragment injectPasswordUnlockDialogFragment(
        PasswordUnlockDialogFragment instance) {
      PasswordUnlockDialogFragment_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      return instance;
    }

    private LockableDetailsFragment injectLockableDetailsFragment(LockableDetailsFragment instance) {
      // The BaseTabbedDetailFragment member is set before LockableDetailsFragment's own members,
      // so base-class members come first.
      BaseTabbedDetailFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      LockableDetailsFragment_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      // Unlike most members, this value comes from the provider field rather than a module
      // factory.
      LockableDetailsFragment_MembersInjector.injectRedirectAuthConfiguration(
          instance, redirectAuthConfigurationProvider.get());
      LockableDetailsFragment_MembersInjector.injectBiometricAuthenticator(
          instance, biometricAuthenticator());
      return instance;
    }

    private UserDynamicListViewModel injectUserDynamicListViewModel(
        UserDynamicListViewModel instance) {
      UserDynamicListViewModel_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      UserDynamicListViewModel_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private DynamicDataRelatableDao injectDynamicDataRelatableDao(DynamicDataRelatableDao instance) {
      DynamicDataRelatableDao_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      return instance;
    }

    private DynamicScreenItemRelatableDao injectDynamicScreenItemRelatableDao(
        DynamicScreenItemRelatableDao instance) {
      DynamicScreenItemRelatableDao_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      return instance;
    }

    private UserDynamicListFragment injectUserDynamicListFragment(UserDynamicListFragment instance) {
      UserDynamicListFragment_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      return instance;
    }

    @Override
    public void inject(DynamicTableDetailsOverlayFragment dynamicTableDetailsOverlayFragment) {}

    /**
     * This view model has no members of its own. All four come from
     * BaseFormInstanceDetailsViewModel.
     */
    private AssessmentInstanceDetailsViewModel injectAssessmentInstanceDetailsViewModel(
        AssessmentInstanceDetailsViewModel instance) {
      BaseFormInstanceDetailsViewModel_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      BaseFormInstanceDetailsViewModel_MembersInjector.injectXFormRelatableLoader(
          instance, LanbedexModule_XFormRelatableLoaderFactory.xFormRelatableLoader(lanbedexModule));
      BaseFormInstanceDetailsViewModel_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      BaseFormInstanceDetailsViewModel_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    /**
     * This is the same four-member set as AssessmentInstanceDetailsViewModel. If the base class
     * gains a member, both helpers need the new line.
     */
    private FormInstanceDetailsViewModel injectFormInstanceDetailsViewModel(
        FormInstanceDetailsViewModel instance) {
      BaseFormInstanceDetailsViewModel_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      BaseFormInstanceDetailsViewModel_MembersInjector.injectXFormRelatableLoader(
          instance, LanbedexModule_XFormRelatableLoaderFactory.xFormRelatableLoader(lanbedexModule));
      BaseFormInstanceDetailsViewModel_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      BaseFormInstanceDetailsViewModel_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    @Override
    public void inject(TransferEmergencyCaseOverlayFragment transferEmergencyCaseOverlayFragment) {}

    /**
     * Only the BaseDetailTabListFragment preferences member is set. DocumentsTabFragment adds none
     * of its own.
     */
    private DocumentsTabFragment injectDocumentsTabFragment(DocumentsTabFragment instance) {
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      return instance;
    }

    @Override
    public void inject(EditReminderListener editReminderListener) {}

    /**
     * This needs redirectAuthConfigurationProvider to be assigned, like LockableDetailsFragment
     * and OfflineCapableLoginActivity.
     */
    private LoggedOutActivity injectLoggedOutActivity(LoggedOutActivity instance) {
      LoggedOutActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      LoggedOutActivity_MembersInjector.injectRedirectAuthConfiguration(
          instance, redirectAuthConfigurationProvider.get());
      return instance;
    }

    @Override
    public void inject(BaseLogoutRequestUtil baseLogoutRequestUtil) {}

    @Override
    public void inject(OnlineIndicatorClickListener onlineIndicatorClickListener) {}

    @Override
    public void inject(SelectNoteTypeOverlayFragment selectNoteTypeOverlayFragment) {}

    @Override
    public void inject(SpinnerMultiSelectFragment spinnerMultiSelectFragment) {}

    private VisitPanelFragment injectVisitPanelFragment(VisitPanelFragment instance) {
      VisitPanelFragment_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      return instance;
    }

    private TopLevelMasterDetailsFragment injectTopLevelMasterDetailsFragment(
        TopLevelMasterDetailsFragment instance) {
      // Calls the module method directly instead of through a factory class. The fragment receives
      // whatever provideBaseMenuUtil returns.
      MasterDetailsFragment_MembersInjector.injectMenuUtil(instance, lanbedexModule.provideBaseMenuUtil());
      MasterDetailsFragment_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      MasterDetailsFragment_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      MasterDetailsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private ReminderOverlayFragment injectReminderOverlayFragment(ReminderOverlayFragment instance) {
      ReminderOverlayFragment_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      ReminderOverlayFragment_MembersInjector.injectUploadHandlerGroup(
          instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      ReminderOverlayFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * MainActivity receives only its three BaseActivity members.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private ScheduleOverlayFragment injectScheduleOverlayFragment(
        ScheduleOverlayFragment instance) {
      // Three independent members. None of these assignments reads another, so their order here
      // has no effect.
      ScheduleOverlayFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      ScheduleOverlayFragment_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      ScheduleOverlayFragment_MembersInjector.injectUploadHandlerGroup(
          instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private DataSyncLogOutViewModel injectDataSyncLogOutViewModel(DataSyncLogOutViewModel instance) {
      DataSyncLogOutViewModel_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    /**
     * BaseFileCacheUtil has nothing injected, even though other classes receive a
     * BaseFileCacheUtil from the module.
     */
    @Override
    public void inject(BaseFileCacheUtil baseFileCacheUtil) {}

    @Override
    public void inject(DialogUtil dialogUtil) {}

    @Override
    public void inject(ReminderFilterUtil reminderFilterUtil) {}

    private CaseSelectFragment injectCaseSelectFragment(CaseSelectFragment instance) {
      CaseSelectFragment_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      CaseSelectFragment_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private JSONSearchDetails injectJSONSearchDetails(JSONSearchDetails instance) {
      JSONSearchDetails_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      return instance;
    }

    private DefensiveURLSpan injectDefensiveURLSpan(DefensiveURLSpan instance) {
      DefensiveURLSpan_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      DefensiveURLSpan_MembersInjector.injectLanbedexSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      return instance;
    }

    private NoteTabViewModel injectNoteTabViewModel(NoteTabViewModel instance) {
      NoteTabViewModel_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      NoteTabViewModel_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      NoteTabViewModel_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private DocumentsTabViewModel injectDocumentsTabViewModel(DocumentsTabViewModel instance) {
      DocumentsTabViewModel_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      // The filter preference comes from a helper of this component, not from a module factory.
      DocumentsTabViewModel_MembersInjector.injectFilterPreference(
          instance, documentFilterPreference());
      return instance;
    }

    /**
     * ViewClientFragment gets only the analytics tracker declared on BaseTabbedDetailFragment.
     */
    private ViewClientFragment injectViewClientFragment(ViewClientFragment instance) {
      BaseTabbedDetailFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private CompletedFormViewModel injectCompletedFormViewModel(CompletedFormViewModel instance) {
      CompletedFormViewModel_MembersInjector.injectBaseServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      CompletedFormViewModel_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private CompletedFormDynamicScreenFragment injectCompletedFormDynamicScreenFragment(
        CompletedFormDynamicScreenFragment instance) {
      CompletedFormDynamicScreenFragment_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    @Override
    public void inject(AttachmentContainer attachmentContainer) {}

    /**
     * This is the longest chain. Six BaseLoginActivity members are set first, then the subclass's
     * logger. Both provider fields must already be assigned.
     */
    private OfflineCapableLoginActivity injectOfflineCapableLoginActivity(
        OfflineCapableLoginActivity instance) {
      BaseLoginActivity_MembersInjector.injectRedirectAuthConfiguration(
          instance, redirectAuthConfigurationProvider.get());
      BaseLoginActivity_MembersInjector.injectTracker(instance, analyticsTracker());
      BaseLoginActivity_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      // Taken straight from the module, with no factory class in between.
      BaseLoginActivity_MembersInjector.injectFormOverviewSession(
          instance, lanbedexModule.formOverviewSession());
      BaseLoginActivity_MembersInjector.injectBiometricAuthenticator(
          instance, biometricAuthenticator());
      BaseLoginActivity_MembersInjector.injectLoginAuthenticatorConfig(
          instance, loginAuthenticatorConfig());
      // The only member declared on OfflineCapableLoginActivity itself, so it is set after all the
      // BaseLoginActivity members.
      OfflineCapableLoginActivity_MembersInjector.injectLoginOperationLogger(
          instance, loginOperationLoggerProvider.get());
      return instance;
    }

    /**
     * Receives the same pair of members as DefensiveURLSpan, with the tracker first and then the
     * preferences.
     */
    private OnURLClickListener injectOnURLClickListener(OnURLClickListener instance) {
      OnURLClickListener_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      OnURLClickListener_MembersInjector.injectLanbedexSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      return instance;
    }

    /**
     * Only server-request and file-cache members are set here. The view model gets no shared
     * preferences.
     */
    private FormInstanceViewModel injectFormInstanceViewModel(FormInstanceViewModel instance) {
      FormInstanceViewModel_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      FormInstanceViewModel_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }
  }
}
