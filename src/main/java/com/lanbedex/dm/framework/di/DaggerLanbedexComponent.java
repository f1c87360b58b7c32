package com.lanbedex.dm.framework.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbedex.dm.framework.HeartBeatService;
import com.lanbedex.dm.framework.SessionTimer;
import com.lanbedex.dm.framework.adapters.ClientAdapter;
import com.lanbedex.dm.framework.adapters.ClientListAdapter;
import com.lanbedex.dm.framework.adapters.ClientPagerAdapter;
import com.lanbedex.dm.framework.adapters.DocumentsTabAdapter;
import com.lanbedex.dm.framework.adapters.EmergencyCaseDetailsPagerAdapter;
import com.lanbedex.dm.framework.adapters.NoteTypeAdapter;
import com.lanbedex.dm.framework.adapters.PersonDetailsPagerAdapter;
import com.lanbedex.dm.framework.adapters.ReminderAdapter;
import com.lanbedex.dm.framework.adapters.UploadErrorsAdapter;
import com.lanbedex.dm.framework.adapters.VisitAdapter;
import com.lanbedex.dm.framework.address.AddressConfig;
import com.lanbedex.dm.framework.annotations.AnnotateActivity;
import com.lanbedex.dm.framework.annotations.AttachmentAnnotationsPreference;
import com.lanbedex.dm.framework.attachments.AttachmentDetailsFragment;
import com.lanbedex.dm.framework.attachments.AttachmentsTabViewModel;
import com.lanbedex.dm.framework.attachments.BaseAttachmentsViewModel;
import com.lanbedex.dm.framework.clients.EditClientOverlayFragment;
import com.lanbedex.dm.framework.db.AssessmentTypeCategory;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory;
import com.lanbedex.dm.framework.db.CaseSummary;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.db.ReminderDao;
import com.lanbedex.dm.framework.db.UserDatabase;
import com.lanbedex.dm.framework.documents.DocumentFilterPreference;
import com.lanbedex.dm.framework.dynamic.DynamicScreenItemOverlayFragment;
import com.lanbedex.dm.framework.forms.index.FormIndexActivity;
import com.lanbedex.dm.framework.forms.instance.AssessmentInstanceContainerFragment;
import com.lanbedex.dm.framework.forms.instance.CaseFormInstanceContainerFragment;
import com.lanbedex.dm.framework.forms.overview.FormFilterPreferences;
import com.lanbedex.dm.framework.forms.overview.FormOverviewFilterFragment;
import com.lanbedex.dm.framework.forms.overview.FormOverviewFragment;
import com.lanbedex.dm.framework.forms.overview.FormQuestionsActivity;
import com.lanbedex.dm.framework.forms.overview.FormQuestionsFilterActivity;
import com.lanbedex.dm.framework.forms.types.AssessmentFormTypesViewModel;
import com.lanbedex.dm.framework.forms.types.AssessmentTypesContainerFragment;
import com.lanbedex.dm.framework.forms.types.BaseFormTypesViewModel;
import com.lanbedex.dm.framework.forms.types.CaseFormTypesContainerFragment;
import com.lanbedex.dm.framework.forms.types.CaseFormTypesViewModel;
import com.lanbedex.dm.framework.json.AttachmentsLoader;
import com.lanbedex.dm.framework.json.CasesLoader;
import com.lanbedex.dm.framework.json.ClientLoader;
import com.lanbedex.dm.framework.json.EmergencyCaseLoader;
import com.lanbedex.dm.framework.json.InvestigationLoader;
import com.lanbedex.dm.framework.json.JSONConfiguration;
import com.lanbedex.dm.framework.json.MessagesLoader;
import com.lanbedex.dm.framework.listeners.BaseNewFormInstanceClickListener;
import com.lanbedex.dm.framework.listeners.LogoutListener;
import com.lanbedex.dm.framework.listeners.NewAssessmentInstanceClickListener;
import com.lanbedex.dm.framework.listeners.NewFormInstanceClickListener;
import com.lanbedex.dm.framework.listeners.ToggleOpenReminderListener;
import com.lanbedex.dm.framework.login.BiometricAuthenticator;
import com.lanbedex.dm.framework.login.LoginAuthenticatorConfig;
import com.lanbedex.dm.framework.login.LoginOperationLogger;
import com.lanbedex.dm.framework.login.LoginOperationLogger_Factory;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration_Factory;
import com.lanbedex.dm.framework.messaging.BaseMessagingNotificationService;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPUtil;
import com.lanbedex.dm.framework.networking.NetworkStatusIndicatorReceiver;
import com.lanbedex.dm.framework.networking.requests.ConfigurationRequest;
import com.lanbedex.dm.framework.networking.requests.OfflineDataRequest;
import com.lanbedex.dm.framework.notes.NoteDetailsOverlayFragment;
import com.lanbedex.dm.framework.participants.ParticipantDetailsOverlayFragment;
import com.lanbedex.dm.framework.personsearch.AddClientOverlayFragment;
import com.lanbedex.dm.framework.personsearch.AddPersonOverlayFragment;
import com.lanbedex.dm.framework.personsearch.PersonSearchResultsFragment;
import com.lanbedex.dm.framework.personsearch.RegisterClientOverlayFragment;
import com.lanbedex.dm.framework.storyboards.StoryboardDetailsFragment;
import com.lanbedex.dm.framework.ui.activities.AddressesMapActivity;
import com.lanbedex.dm.framework.ui.activities.AssessmentDetailsOverlayActivity;
import com.lanbedex.dm.framework.ui.activities.BaseActivity;
import com.lanbedex.dm.framework.ui.activities.BaseLoginActivity;
import com.lanbedex.dm.framework.ui.activities.CameraActivity;
import com.lanbedex.dm.framework.ui.activities.DMDrawActivity;
import com.lanbedex.dm.framework.ui.activities.DMViewImageActivity;
import com.lanbedex.dm.framework.ui.activities.ExpectationsOverlayFragment;
import com.lanbedex.dm.framework.ui.activities.FormDetailsOverlayActivity;
import com.lanbedex.dm.framework.ui.activities.UploadErrorOverlayActivity;
import com.lanbedex.dm.framework.ui.dialogs.DataRefreshCountdownDialog;
import com.lanbedex.dm.framework.ui.dialogs.DataUploadDialog;
import com.lanbedex.dm.framework.ui.fragments.AddressDetailsFragment;
import com.lanbedex.dm.framework.ui.fragments.BaseFormTypesFragment;
import com.lanbedex.dm.framework.ui.fragments.CaseSearchResultsFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientMultiSelectFragment;
import com.lanbedex.dm.framework.ui.fragments.CreateRelationshipOverlayFragment;
import com.lanbedex.dm.framework.ui.fragments.FormClientSearchListFragment;
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment;
import com.lanbedex.dm.framework.ui.fragments.PhoneNumberDetailsOverlayFragment;
import com.lanbedex.dm.framework.ui.fragments.PhotoPreviewOverlayFragment;
import com.lanbedex.dm.framework.ui.viewmodels.EditDynamicTableViewModel;
import com.lanbedex.dm.framework.upload.AssessmentInstanceUploadHandler;
import com.lanbedex.dm.framework.upload.CaseClientUploadHandler;
import com.lanbedex.dm.framework.upload.InitialResponseUpdateHandler;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.views.SavedPersonDropDown;
import com.lanbedex.dm.framework.visit.VisitAddAddressFragment;
import com.lanbedex.dm.framework.visit.VisitAddressSelectFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import org.raltalor.collect.android.logic.FormHelpPreference;

/**
 * Entry point for the Lanbedex object graph. It cannot be instantiated, so the only way to get a
 * component is through builder().
 */
public final class DaggerLanbedexComponent {
  /**
   * The private constructor keeps this class a static holder, so no instance of the outer class
   * ever exists.
   */
  private DaggerLanbedexComponent() {}

  /**
   * Every call returns a fresh Builder, so separate builds share no state, including memoized
   * providers.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds one LanbedexModule for its whole lifetime. Most bindings below are built anew on every call
   * and are not cached. Only the two DoubleCheck-wrapped providers keep a single instance per
   * component.
   */
  private static final class LanbedexComponentImpl implements LanbedexComponent {
    /**
     * Assigned once in the constructor and never replaced. Every private factory method below
     * reads it, so all bindings come from the same module instance.
     */
    private final LanbedexModule lanbedexModule;

    private final LanbedexComponentImpl lanbedexComponentImpl = this;

    /**
     * Not wrapped in DoubleCheck, so each get() asks the module for the context again instead of
     * reusing an earlier result.
     */
    private Provider<Context> contextProvider;

    /**
     * Memoized: the first get() creates the RedirectAuthConfiguration and later calls return that
     * same object. Holding this provider is enough to share one configuration per component.
     */
    private Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider;

    /**
     * Memoized like the redirect configuration. One LoginOperationLogger is shared by everything
     * this component injects.
     */
    private Provider<LoginOperationLogger> loginOperationLoggerProvider;

    /**
     * The field must be set before any binding method runs, because those methods read the field,
     * not the parameter.
     */
    private LanbedexComponentImpl(LanbedexModule lanbedexModuleParam) {
      this.lanbedexModule = lanbedexModuleParam;
      // Providers are created here, before the instance is returned. No injection can run before
      // they exist.
      initialize(lanbedexModuleParam);
    }

    /**
     * Two module calls per use: the Lanbedex preferences are fetched first and then passed in to
     * derive the returned SharedPreferences. Nothing is cached, so each caller triggers both calls
     * again.
     */
    private SharedPreferences sharedPreferences() {
      return LanbedexModule_ProvideSharedPreferencesFactory.provideSharedPreferences(lanbedexModule,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    /**
     * A new AttachmentAnnotationsPreference is made on every call. State kept in the object itself
     * is not shared between injection targets. Only what is written through the preferences is
     * shared.
     */
    private AttachmentAnnotationsPreference attachmentAnnotationsPreference() {
      return new AttachmentAnnotationsPreference(sharedPreferences());
    }

    /**
     * Same per-call rule as the other preference wrappers: every call builds a new AddressConfig
     * over a freshly resolved SharedPreferences.
     */
    private AddressConfig addressConfig() {
      return new AddressConfig(sharedPreferences());
    }

    /**
     * Resolves the application from the module on every call and hands it to provideAnalytics. Any
     * reuse of the analytics instance depends on the module, not on this component.
     */
    private FirebaseAnalytics firebaseAnalytics() {
      return lanbedexModule.provideAnalytics(LanbedexModule_ApplicationFactory.application(lanbedexModule));
    }

    /**
     * Builds its own FirebaseAnalytics through firebaseAnalytics(), so each tracker requests
     * analytics from the module again.
     */
    private AnalyticsTracker analyticsTracker() {
      return LanbedexModule_ProvideAnalyticsTrackerFactory.provideAnalyticsTracker(lanbedexModule, firebaseAnalytics(),
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    /**
     * Built directly from the Lanbedex preferences rather than the derived SharedPreferences used by
     * the address and annotation wrappers. Changing which preferences it reads changes where its
     * settings live.
     */
    private BiometricAuthenticator biometricAuthenticator() {
      return new BiometricAuthenticator(
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    /**
     * A new config is made per call from the module's context, not from contextProvider.
     */
    private LoginAuthenticatorConfig loginAuthenticatorConfig() {
      return new LoginAuthenticatorConfig(LanbedexModule_ContextFactory.context(lanbedexModule));
    }

    /**
     * Delegates to the module with the application. Whether the same util comes back each time is
     * decided by the module.
     */
    private BaseLogoutRequestUtil baseLogoutRequestUtil() {
      return LanbedexModule_ProvideLogoutRequestUtilFactory.provideLogoutRequestUtil(lanbedexModule,
          LanbedexModule_ApplicationFactory.application(lanbedexModule));
    }

    /**
     * Reads the Lanbedex preferences directly, as do DocumentFilterPreference and
     * BiometricAuthenticator.
     */
    private FormFilterPreferences formFilterPreferences() {
      return new FormFilterPreferences(
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    /**
     * Built from the module's context rather than from preferences.
     */
    private FormHelpPreference formHelpPreference() {
      return new FormHelpPreference(LanbedexModule_ContextFactory.context(lanbedexModule));
    }

    /**
     * The module decides which resolver to return. This component only supplies it with the Lanbedex
     * preferences.
     */
    private FormGenerator.FormWidgetResolver formWidgetResolver() {
      return lanbedexModule.customFormWidgetResolver(
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    /**
     * Like offlineDataRequest(), this needs both the Lanbedex preferences and the application, and it
     * makes a fresh request object on every call.
     */
    private ConfigurationRequest configurationRequest() {
      return lanbedexModule.provideConfigurationRequest(
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule),
          LanbedexModule_ApplicationFactory.application(lanbedexModule));
    }

    private OfflineDataRequest offlineDataRequest() {
      return lanbedexModule.provideOfflineDataRequest(
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule),
          LanbedexModule_ApplicationFactory.application(lanbedexModule));
    }

    private DocumentFilterPreference documentFilterPreference() {
      return new DocumentFilterPreference(
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    /**
     * Statement order matters. RedirectAuthConfiguration_Factory captures contextProvider when it
     * is created, so contextProvider must be assigned first. Otherwise the factory would hold null
     * and fail on its first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final LanbedexModule lanbedexModuleParam) {
      // The unscoped context provider, which is reused by the memoized redirect configuration
      // below.
      this.contextProvider = LanbedexModule_ContextFactory.create(lanbedexModuleParam);
      // DoubleCheck makes creation happen at most once, even when several threads call get() at
      // the same moment.
      this.redirectAuthConfigurationProvider =
          DoubleCheck.provider(RedirectAuthConfiguration_Factory.create(contextProvider));
      // This factory takes no dependencies, so its position in initialize() does not matter.
      this.loginOperationLoggerProvider =
          DoubleCheck.provider(LoginOperationLogger_Factory.create());
    }

    /**
     * Each inject overload forwards to a member injector for that exact type. Java chooses the
     * overload from the argument's compile-time type. Passing an object through a variable of a
     * broader declared type selects that type's overload and injects only its members.
     */
    @Override
    public void inject(LogoutListener listener) {
      injectLogoutListener(listener);
    }

    @Override
    public void inject(AssessmentTypeCategory assessmentTypeCategory) {
      injectAssessmentTypeCategory(assessmentTypeCategory);
    }

    @Override
    public void inject(CaseDao caseDao) {
      injectCaseDao(caseDao);
    }

    /**
     * Plain model objects such as Client, Case and Person are injected by an explicit call. Their
     * fields stay unset until inject runs on that instance.
     */
    @Override
    public void inject(Client client) {
      injectClient(client);
    }

    @Override
    public void inject(Case aCase) {
      injectCase(aCase);
    }

    @Override
    public void inject(Person person) {
      injectPerson(person);
    }

    @Override
    public void inject(DatabaseHelper databaseHelper) {
      injectDatabaseHelper(databaseHelper);
    }

    @Override
    public void inject(ReminderDao reminderDao) {
      injectReminderDao(reminderDao);
    }

    @Override
    public void inject(CaseSummary caseSummary) {
      injectCaseSummary(caseSummary);
    }

    @Override
    public void inject(CaseFormTypeCategory caseFormTypeCategory) {
      injectCaseFormTypeCategory(caseFormTypeCategory);
    }

    @Override
    public void inject(InitialResponseUpdateHandler initialResponseUpdateHandler) {
      injectInitialResponseUpdateHandler(initialResponseUpdateHandler);
    }

    @Override
    public void inject(BaseServerRequestUtil baseServerRequestUtil) {
      injectBaseServerRequestUtil(baseServerRequestUtil);
    }

    @Override
    public void inject(HeartBeatService heartBeatService) {
      injectHeartBeatService(heartBeatService);
    }

    @Override
    public void inject(ReminderAdapter reminderAdapter) {
      injectReminderAdapter(reminderAdapter);
    }

    @Override
    public void inject(BaseFormTypesFragment baseFormTypesFragment) {
      injectBaseFormTypesFragment(baseFormTypesFragment);
    }

    @Override
    public void inject(UserDatabase userDatabase) {
      injectUserDatabase(userDatabase);
    }

    @Override
    public void inject(FormQuestionsFilterActivity formQuestionsFilterActivity) {
      injectFormQuestionsFilterActivity(formQuestionsFilterActivity);
    }

    @Override
    public void inject(AssessmentDetailsOverlayActivity assessmentDetailsOverlayActivity) {
      injectAssessmentDetailsOverlayActivity(assessmentDetailsOverlayActivity);
    }

    @Override
    public void inject(AssessmentInstanceUploadHandler assessmentInstanceUploadHandler) {
      injectAssessmentInstanceUploadHandler(assessmentInstanceUploadHandler);
    }

    @Override
    public void inject(DataRefreshCountdownDialog dataRefreshCountdownDialog) {
      injectDataRefreshCountdownDialog(dataRefreshCountdownDialog);
    }

    @Override
    public void inject(ClientAdapter clientAdapter) {
      injectClientAdapter(clientAdapter);
    }

    @Override
    public void inject(VisitAdapter visitAdapter) {
      injectVisitAdapter(visitAdapter);
    }

    @Override
    public void inject(NewAssessmentInstanceClickListener newAssessmentInstanceClickListener) {
      injectNewAssessmentInstanceClickListener(newAssessmentInstanceClickListener);
    }

    /**
     * Distinct from the CaseFormTypesViewModel and AssessmentFormTypesViewModel overloads. The
     * declared type at the call site decides which of them runs.
     */
    @Override
    public void inject(BaseFormTypesViewModel baseFormTypesViewModel) {
      injectBaseFormTypesViewModel(baseFormTypesViewModel);
    }

    /**
     * Separate from the NewFormInstanceClickListener and NewAssessmentInstanceClickListener
     * overloads. The call site's declared type picks among them.
     */
    @Override
    public void inject(BaseNewFormInstanceClickListener baseNewFormInstanceClickListener) {
      injectBaseNewFormInstanceClickListener(baseNewFormInstanceClickListener);
    }

    @Override
    public void inject(FormIndexActivity formIndexActivity) {
      injectFormIndexActivity(formIndexActivity);
    }

    @Override
    public void inject(ClientLoader clientLoader) {
      injectClientLoader(clientLoader);
    }

    /**
     * Separate from inject(BaseActivity). A caller holding a BaseLoginActivity reference gets this
     * overload, not the BaseActivity one.
     */
    @Override
    public void inject(BaseLoginActivity baseLoginActivity) {
      injectBaseLoginActivity(baseLoginActivity);
    }

    /**
     * Chosen only when the argument's declared type is BaseActivity or a type that has no more
     * specific overload here.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
      injectBaseActivity(baseActivity);
    }

    @Override
    public void inject(FormClientSearchListFragment formClientSearchListFragment) {
      injectFormClientSearchListFragment(formClientSearchListFragment);
    }

    @Override
    public void inject(BaseMessagingNotificationService baseMessagingNotificationService) {
      injectBaseMessagingNotificationService(baseMessagingNotificationService);
    }

    @Override
    public void inject(JSONConfiguration jsonConfiguration) {
      injectJSONConfiguration(jsonConfiguration);
    }

    @Override
    public void inject(ClientListAdapter clientListAdapter) {
      injectClientListAdapter(clientListAdapter);
    }

    @Override
    public void inject(ClientMultiSelectFragment clientMultiSelectFragment) {
      injectClientMultiSelectFragment(clientMultiSelectFragment);
    }

    @Override
    public void inject(FormOverviewFilterFragment formOverviewFilterFragment) {
      injectFormOverviewFilterFragment(formOverviewFilterFragment);
    }

    @Override
    public void inject(FormOverviewFragment formOverviewFragment) {
      injectFormOverviewFragment(formOverviewFragment);
    }

    @Override
    public void inject(FormQuestionsActivity formQuestionsActivity) {
      injectFormQuestionsActivity(formQuestionsActivity);
    }

    @Override
    public void inject(EmergencyCaseLoader emergencyCaseLoader) {
      injectEmergencyCaseLoader(emergencyCaseLoader);
    }

    @Override
    public void inject(CaseFormTypesViewModel caseFormTypesViewModel) {
      injectCaseFormTypesViewModel(caseFormTypesViewModel);
    }

    @Override
    public void inject(AssessmentFormTypesViewModel assessmentFormTypesViewModel) {
      injectAssessmentFormTypesViewModel(assessmentFormTypesViewModel);
    }

    @Override
    public void inject(ConnectionUtil connectionUtil) {
      injectConnectionUtil(connectionUtil);
    }

    @Override
    public void inject(HTTPUtil httpUtil) {
      injectHTTPUtil(httpUtil);
    }

    @Override
    public void inject(NetworkStatusIndicatorReceiver networkStatusIndicatorReceiver) {
      injectNetworkStatusIndicatorReceiver(networkStatusIndicatorReceiver);
    }

    @Override
    public void inject(CasesLoader casesLoader) {
      injectCasesLoader(casesLoader);
    }

    @Override
    public void inject(InvestigationLoader investigationLoader) {
      injectInvestigationLoader(investigationLoader);
    }

    @Override
    public void inject(MessagesLoader messagesLoader) {
      injectMessagesLoader(messagesLoader);
    }

    @Override
    public void inject(ToggleOpenReminderListener toggleOpenReminderListener) {
      injectToggleOpenReminderListener(toggleOpenReminderListener);
    }

    @Override
    public void inject(DataUploadDialog dataUploadDialog) {
      injectDataUploadDialog(dataUploadDialog);
    }

    @Override
    public void inject(NoteTypeAdapter noteTypeAdapter) {
      injectNoteTypeAdapter(noteTypeAdapter);
    }

    @Override
    public void inject(AddPersonOverlayFragment addPersonOverlayFragment) {
      injectAddPersonOverlayFragment(addPersonOverlayFragment);
    }

    @Override
    public void inject(SessionTimer sessionTimer) {
      injectSessionTimer(sessionTimer);
    }

    @Override
    public void inject(UploadErrorsAdapter uploadErrorsAdapter) {
      injectUploadErrorsAdapter(uploadErrorsAdapter);
    }

    @Override
    public void inject(NewFormInstanceClickListener newFormInstanceClickListener) {
      injectNewFormInstanceClickListener(newFormInstanceClickListener);
    }

    @Override
    public void inject(EditClientOverlayFragment editClientOverlayFragment) {
      injectEditClientOverlayFragment(editClientOverlayFragment);
    }

    @Override
    public void inject(FormInstanceFragment formInstanceFragment) {
      injectFormInstanceFragment(formInstanceFragment);
    }

    @Override
    public void inject(AddressDetailsFragment addressDetailsFragment) {
      injectAddressDetailsFragment(addressDetailsFragment);
    }

    @Override
    public void inject(AddressesMapActivity addressesMapActivity) {
      injectAddressesMapActivity(addressesMapActivity);
    }

    @Override
    public void inject(CameraActivity cameraActivity) {
      injectCameraActivity(cameraActivity);
    }

    @Override
    public void inject(CaseSearchResultsFragment caseSearchResultsFragment) {
      injectCaseSearchResultsFragment(caseSearchResultsFragment);
    }

    @Override
    public void inject(AddClientOverlayFragment addClientOverlayFragment) {
      injectAddClientOverlayFragment(addClientOverlayFragment);
    }

    @Override
    public void inject(ExpectationsOverlayFragment expectationsOverlayFragment) {
      injectExpectationsOverlayFragment(expectationsOverlayFragment);
    }

    @Override
    public void inject(DMDrawActivity dmDrawActivity) {
      injectDMDrawActivity(dmDrawActivity);
    }

    @Override
    public void inject(DMViewImageActivity dmViewImageActivity) {
      injectDMViewImageActivity(dmViewImageActivity);
    }

    @Override
    public void inject(FormDetailsOverlayActivity formDetailsOverlayActivity) {
      injectFormDetailsOverlayActivity(formDetailsOverlayActivity);
    }

    @Override
    public void inject(UploadErrorOverlayActivity uploadErrorOverlayActivity) {
      injectUploadErrorOverlayActivity(uploadErrorOverlayActivity);
    }

    @Override
    public void inject(RegisterClientOverlayFragment registerClientOverlayFragment) {
      injectRegisterClientOverlayFragment(registerClientOverlayFragment);
    }

    @Override
    public void inject(PhotoPreviewOverlayFragment photoPreviewOverlayFragment) {
      injectPhotoPreviewOverlayFragment(photoPreviewOverlayFragment);
    }

    @Override
    public void inject(CreateRelationshipOverlayFragment createRelationshipOverlayFragment) {
      injectCreateRelationshipOverlayFragment(createRelationshipOverlayFragment);
    }

    @Override
    public void inject(NoteDetailsOverlayFragment noteDetailsOverlayFragment) {
      injectNoteDetailsOverlayFragment(noteDetailsOverlayFragment);
    }

    @Override
    public void inject(AttachmentDetailsFragment attachmentDetailsFragment) {
      injectAttachmentDetailsFragment(attachmentDetailsFragment);
    }

    @Override
    public void inject(PhoneNumberDetailsOverlayFragment phoneNumberDetailsOverlayFragment) {
      injectPhoneNumberDetailsOverlayFragment(phoneNumberDetailsOverlayFragment);
    }

    @Override
    public void inject(ParticipantDetailsOverlayFragment participantDetailsOverlayFragment) {
      injectParticipantDetailsOverlayFragment(participantDetailsOverlayFragment);
    }

    @Override
    public void inject(EditDynamicTableViewModel editDynamicTableViewModel) {
      injectEditDynamicTableViewModel(editDynamicTableViewModel);
    }

    @Override
    public void inject(StoryboardDetailsFragment storyboardDetailsFragment) {
      injectStoryboardDetailsFragment(storyboardDetailsFragment);
    }

    @Override
    public void inject(EmergencyCaseDetailsPagerAdapter emergencyCaseDetailsPagerAdapter) {
      injectEmergencyCaseDetailsPagerAdapter(emergencyCaseDetailsPagerAdapter);
    }

    @Override
    public void inject(DocumentsTabAdapter documentsTabAdapter) {
      injectDocumentsTabAdapter(documentsTabAdapter);
    }

    @Override
    public void inject(PersonDetailsPagerAdapter personDetailsPagerAdapter) {
      injectPersonDetailsPagerAdapter(personDetailsPagerAdapter);
    }

    @Override
    public void inject(ClientPagerAdapter clientPagerAdapter) {
      injectClientPagerAdapter(clientPagerAdapter);
    }

    @Override
    public void inject(CaseClientUploadHandler caseClientUploadHandler) {
      injectCaseClientUploadHandler(caseClientUploadHandler);
    }

    @Override
    public void inject(PersonSearchResultsFragment personSearchResultsFragment) {
      injectPersonSearchResultsFragment(personSearchResultsFragment);
    }

    @Override
    public void inject(VisitAddressSelectFragment visitAddressSelectFragment) {
      injectVisitAddressSelectFragment(visitAddressSelectFragment);
    }

    @Override
    public void inject(VisitAddAddressFragment visitAddAddressFragment) {
      injectVisitAddAddressFragment(visitAddAddressFragment);
    }

    @Override
    public void inject(CaseFormTypesContainerFragment caseFormTypesContainerFragment) {
      injectCaseFormTypesContainerFragment(caseFormTypesContainerFragment);
    }

    @Override
    public void inject(CaseFormInstanceContainerFragment caseFormInstanceContainerFragment) {
      injectCaseFormInstanceContainerFragment(caseFormInstanceContainerFragment);
    }

    @Override
    public void inject(AttachmentsTabViewModel attachmentsTabViewModel) {
      injectAttachmentsTabViewModel(attachmentsTabViewModel);
    }

    @Override
    public void inject(SavedPersonDropDown savedPersonDropDown) {
      injectSavedPersonDropDown(savedPersonDropDown);
    }

    @Override
    public void inject(DynamicScreenItemOverlayFragment dynamicScreenItemOverlayFragment) {
      injectDynamicScreenItemOverlayFragment(dynamicScreenItemOverlayFragment);
    }

    @Override
    public void inject(AttachmentsLoader attachmentsLoader) {
      injectAttachmentsLoader(attachmentsLoader);
    }

    /**
     * The parameter is named attachmentsViewModel, but the declared type BaseAttachmentsViewModel
     * is what selects this overload over inject(AttachmentsTabViewModel).
     */
    @Override
    public void inject(BaseAttachmentsViewModel attachmentsViewModel) {
      injectBaseAttachmentsViewModel(attachmentsViewModel);
    }

    @Override
    public void inject(AnnotateActivity annotateActivity) {
      injectAnnotateActivity(annotateActivity);
    }

    @Override
    public void inject(AssessmentInstanceContainerFragment assessmentInstanceContainerFragment) {
      injectAssessmentInstanceContainerFragment(assessmentInstanceContainerFragment);
    }

    @Override
    public void inject(AssessmentTypesContainerFragment assessmentTypesContainerFragment) {
      injectAssessmentTypesContainerFragment(assessmentTypesContainerFragment);
    }
  }
}
