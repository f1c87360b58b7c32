package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.adapters.MessageAdapter;
import com.lanbedex.dm.framework.adapters.MessageAdapter_MembersInjector;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.cardactions.Action_MembersInjector;
import com.lanbedex.dm.framework.casesummaries.PersonCasesTabFragment;
import com.lanbedex.dm.framework.casesummaries.ViewCaseSummaryFragment;
import com.lanbedex.dm.framework.casesummaries.ViewCaseSummaryFragment_MembersInjector;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.db.Visit_MembersInjector;
import com.lanbedex.dm.framework.designee.DesigneeListViewModel;
import com.lanbedex.dm.framework.designee.DesigneeListViewModel_MembersInjector;
import com.lanbedex.dm.framework.emergencycases.EmergencyCaseFormOverlayFragment;
import com.lanbedex.dm.framework.emergencycases.EmergencyCaseFormOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.callouts.FormCalloutLoader;
import com.lanbedex.dm.framework.forms.callouts.FormCalloutLoader_MembersInjector;
import com.lanbedex.dm.framework.listeners.DeleteReminderListener;
import com.lanbedex.dm.framework.listeners.DeleteReminderListener_MembersInjector;
import com.lanbedex.dm.framework.listeners.GetPhotoListener;
import com.lanbedex.dm.framework.listeners.GetPhotoListener_MembersInjector;
import com.lanbedex.dm.framework.listeners.VisitRowClickListener;
import com.lanbedex.dm.framework.listeners.VisitRowClickListener_MembersInjector;
import com.lanbedex.dm.framework.login.LoginOperationLogger;
import com.lanbedex.dm.framework.messaging.MessagingRegistration;
import com.lanbedex.dm.framework.messaging.MessagingRegistration_MembersInjector;
import com.lanbedex.dm.framework.multifactorauth.MultiFactorAuthenticationViewModel;
import com.lanbedex.dm.framework.multifactorauth.MultiFactorAuthenticationViewModel_MembersInjector;
import com.lanbedex.dm.framework.networking.LoginRequestUtil;
import com.lanbedex.dm.framework.networking.LoginRequestUtil_MembersInjector;
import com.lanbedex.dm.framework.storyboards.CompleteStoryboardUploadHandler;
import com.lanbedex.dm.framework.storyboards.CompleteStoryboardUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardFrameOrderUploadHandler;
import com.lanbedex.dm.framework.storyboards.StoryboardFrameOrderUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardUploadHandler;
import com.lanbedex.dm.framework.storyboards.StoryboardUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardViewModel;
import com.lanbedex.dm.framework.storyboards.StoryboardViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseTabbedDetailFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientLinkListFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientLinkListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.DemoSettingsPreferenceFragment;
import com.lanbedex.dm.framework.ui.fragments.DemoSettingsPreferenceFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.EmergencyCaseDetailsFragment;
import com.lanbedex.dm.framework.ui.fragments.EmergencyCaseDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.EmergencyCaseListFragment;
import com.lanbedex.dm.framework.ui.fragments.EmergencyCaseListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.MessagesFragment;
import com.lanbedex.dm.framework.ui.fragments.MessagesFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ReminderTabFragment;
import com.lanbedex.dm.framework.ui.fragments.VisitDetailFragment;
import com.lanbedex.dm.framework.ui.fragments.VisitDetailFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.CasesSearchFormViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.CasesSearchFormViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.EmergencyCaseDetailsViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.EmergencyCaseDetailsViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.LoginViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.RefreshDataViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.TransferEmergencyCaseViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.TransferEmergencyCaseViewModel_MembersInjector;
import com.lanbedex.dm.framework.upload.CompleteNoteUploadHandler;
import com.lanbedex.dm.framework.upload.CompleteNoteUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.MediaFileAnnotationUploadHandler;
import com.lanbedex.dm.framework.upload.MediaFileAnnotationUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.ParticipantUploadHandler;
import com.lanbedex.dm.framework.upload.ParticipantUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.PersonUploadHandler;
import com.lanbedex.dm.framework.upload.PersonUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.RelationshipUploadHandler;
import com.lanbedex.dm.framework.upload.RelationshipUploadHandler_MembersInjector;

import javax.inject.Provider;

/**
 * This class is the entry point for the LanbedexComponent implementation. It holds only the nested
 * implementation class; all injection happens through that class's methods.
 */
public final class DaggerLanbedexComponent {
  /**
   * Each inject method fills the fields of an object that has already been constructed, then
   * returns that same object. Callers can therefore chain on the result, and no new instance is
   * ever created here.
   */
  private static final class LanbedexComponentImpl implements LanbedexComponent {
    /**
     * Every dependency below is read from this one module. It is final, so a component instance
     * never switches modules after construction.
     */
    private final LanbedexModule lanbedexModule;

    /**
     * This field is not final and nothing in this class assigns it, so it must be set before any
     * login-related injection. Both LoginRequestUtil and LoginViewModel call get() on it once for
     * each injection.
     */
    private Provider<LoginOperationLogger> loginOperationLoggerProvider;

    /**
     * This handler needs four collaborators: preferences, the server request util, the annotation
     * preference and the file cache. All four are set before it is returned, so it must not be
     * used before this method completes.
     */
    private MediaFileAnnotationUploadHandler injectMediaFileAnnotationUploadHandler(
        MediaFileAnnotationUploadHandler instance) {
      // Every call into the module happens again for each injection. Whether two injected objects
      // share a preferences, request or file-cache instance therefore depends on the module's
      // provide methods, not on this class.
      MediaFileAnnotationUploadHandler_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      MediaFileAnnotationUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      // The annotation preference is built by a helper method on this component, not taken
      // directly from the module. It is obtained again on every injection.
      MediaFileAnnotationUploadHandler_MembersInjector.injectAttachmentAnnotationsPreference(instance, attachmentAnnotationsPreference());
      MediaFileAnnotationUploadHandler_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private CompleteNoteUploadHandler injectCompleteNoteUploadHandler(
        CompleteNoteUploadHandler instance) {
      CompleteNoteUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      CompleteNoteUploadHandler_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private ParticipantUploadHandler injectParticipantUploadHandler(
        ParticipantUploadHandler instance) {
      ParticipantUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private PersonUploadHandler injectPersonUploadHandler(PersonUploadHandler instance) {
      PersonUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      PersonUploadHandler_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private RelationshipUploadHandler injectRelationshipUploadHandler(
        RelationshipUploadHandler instance) {
      RelationshipUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private StoryboardUploadHandler injectStoryboardUploadHandler(
        StoryboardUploadHandler instance) {
      StoryboardUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private StoryboardFrameOrderUploadHandler injectStoryboardFrameOrderUploadHandler(
        StoryboardFrameOrderUploadHandler instance) {
      StoryboardFrameOrderUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private CompleteStoryboardUploadHandler injectCompleteStoryboardUploadHandler(
        CompleteStoryboardUploadHandler instance) {
      CompleteStoryboardUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    /**
     * Request and preference members are set first, then analytics, then the logger. Only the
     * logger depends on the provider field being ready.
     */
    private LoginRequestUtil injectLoginRequestUtil(LoginRequestUtil instance) {
      LoginRequestUtil_MembersInjector.injectBaseServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      LoginRequestUtil_MembersInjector.injectLanbedexSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      // The analytics tracker comes from a component helper, as it does for
      // EmergencyCaseDetailsFragment, and is requested again for each injection.
      LoginRequestUtil_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      // The logger is the only dependency here read through a Provider field instead of a direct
      // module call. That field must be assigned before this method or injectLoginViewModel runs;
      // while it is still null, the get() call throws a NullPointerException.
      LoginRequestUtil_MembersInjector.injectLoginOperationLogger(instance, loginOperationLoggerProvider.get());
      return instance;
    }

    private MessagingRegistration injectMessagingRegistration(MessagingRegistration instance) {
      MessagingRegistration_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      MessagingRegistration_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private CasesSearchFormViewModel injectCasesSearchFormViewModel(
        CasesSearchFormViewModel instance) {
      CasesSearchFormViewModel_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      CasesSearchFormViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private EmergencyCaseDetailsViewModel injectEmergencyCaseDetailsViewModel(
        EmergencyCaseDetailsViewModel instance) {
      EmergencyCaseDetailsViewModel_MembersInjector.injectSharedServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      EmergencyCaseDetailsViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    /**
     * LoginViewModel receives only the members declared for RefreshDataViewModel, so it must stay
     * assignable to the type that injector accepts. If LoginViewModel gains injected fields of its
     * own, this method needs matching calls, or those fields stay unset.
     */
    private LoginViewModel injectLoginViewModel(LoginViewModel instance) {
      RefreshDataViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      // The configuration and offline data requests come from component helpers. Each
      // LoginViewModel injection asks for them again.
      RefreshDataViewModel_MembersInjector.injectConfigurationRequest(instance, configurationRequest());
      RefreshDataViewModel_MembersInjector.injectOfflineDataRequest(instance, offlineDataRequest());
      // This is the same logger source used by injectLoginRequestUtil. Whether both receive one
      // shared logger depends on what the provider returns, not on this method.
      RefreshDataViewModel_MembersInjector.injectLoginOperationLogger(instance, loginOperationLoggerProvider.get());
      return instance;
    }

    private TransferEmergencyCaseViewModel injectTransferEmergencyCaseViewModel(
        TransferEmergencyCaseViewModel instance) {
      TransferEmergencyCaseViewModel_MembersInjector.injectBaseServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      // The transferred-case loader is the only dependency in this method that is not shared with
      // other injection targets here.
      TransferEmergencyCaseViewModel_MembersInjector.injectTransferredCaseLoader(instance, LanbedexModule_TransferredCaseLoaderFactory.transferredCaseLoader(lanbedexModule));
      return instance;
    }

    private StoryboardViewModel injectStoryboardViewModel(StoryboardViewModel instance) {
      // Several targets receive the upload handler group, and each one asks the module for it
      // separately. Sharing between them depends on the module.
      StoryboardViewModel_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      StoryboardViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      StoryboardViewModel_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      StoryboardViewModel_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private MessageAdapter injectMessageAdapter(MessageAdapter instance) {
      // The menu util comes straight from the module method, while most dependencies go through
      // the static factory helpers. Both paths read the same lanbedexModule, so moving a dependency
      // between the two styles does not change which module supplies it.
      MessageAdapter_MembersInjector.injectMenuUtil(instance, lanbedexModule.provideBaseMenuUtil());
      MessageAdapter_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      MessageAdapter_MembersInjector.injectActionValidator(instance, LanbedexModule_CardActionValidatorFactory.cardActionValidator(lanbedexModule));
      return instance;
    }

    private EmergencyCaseFormOverlayFragment injectEmergencyCaseFormOverlayFragment(
        EmergencyCaseFormOverlayFragment instance) {
      EmergencyCaseFormOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      EmergencyCaseFormOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private DeleteReminderListener injectDeleteReminderListener(
        DeleteReminderListener instance) {
      DeleteReminderListener_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      DeleteReminderListener_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private GetPhotoListener injectGetPhotoListener(GetPhotoListener instance) {
      GetPhotoListener_MembersInjector.injectFileUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private VisitRowClickListener injectVisitRowClickListener(VisitRowClickListener instance) {
      VisitRowClickListener_MembersInjector.injectFragmentUtil(instance, LanbedexModule_ProvideFragmentUtilFactory.provideFragmentUtil(lanbedexModule));
      VisitRowClickListener_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    /**
     * A Visit gets image and fragment utilities the same way a UI object would. It must be
     * injected before any code that relies on those members.
     */
    private Visit injectVisit(Visit instance) {
      Visit_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
      Visit_MembersInjector.injectFragmentUtil(instance, LanbedexModule_ProvideFragmentUtilFactory.provideFragmentUtil(lanbedexModule));
      return instance;
    }

    private ClientLinkListFragment injectClientLinkListFragment(
        ClientLinkListFragment instance) {
      // The relatable loader is the only member set for ClientLinkListFragment.
      ClientLinkListFragment_MembersInjector.injectClientRelatableLoader(instance, lanbedexModule.provideClientRelatableLoader());
      return instance;
    }

    /**
     * The base-class member is set before the fragment's own members. If BaseTabbedDetailFragment
     * gains more injected fields, they must be added here too, because this method is the only
     * place that fills them for this fragment.
     */
    private EmergencyCaseDetailsFragment injectEmergencyCaseDetailsFragment(
        EmergencyCaseDetailsFragment instance) {
      BaseTabbedDetailFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      EmergencyCaseDetailsFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      EmergencyCaseDetailsFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private EmergencyCaseListFragment injectEmergencyCaseListFragment(
        EmergencyCaseListFragment instance) {
      EmergencyCaseListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private MessagesFragment injectMessagesFragment(MessagesFragment instance) {
      // MessagesFragment and DemoSettingsPreferenceFragment both obtain the notification service
      // from the same module method.
      MessagesFragment_MembersInjector.injectNotificationService(instance, lanbedexModule.provideNotificationService());
      return instance;
    }

    /**
     * Only the BaseDetailTabListFragment member is filled. Any field ReminderTabFragment declares
     * for itself stays unset unless a matching injector call is added here.
     */
    private ReminderTabFragment injectReminderTabFragment(ReminderTabFragment instance) {
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private VisitDetailFragment injectVisitDetailFragment(VisitDetailFragment instance) {
      VisitDetailFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      VisitDetailFragment_MembersInjector.injectDialogUtil(instance, LanbedexModule_ProvideDialogUtilFactory.provideDialogUtil(lanbedexModule));
      VisitDetailFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private DemoSettingsPreferenceFragment injectDemoSettingsPreferenceFragment(
        DemoSettingsPreferenceFragment instance) {
      DemoSettingsPreferenceFragment_MembersInjector.injectMessagingNotificationService(instance, lanbedexModule.provideNotificationService());
      DemoSettingsPreferenceFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private MultiFactorAuthenticationViewModel injectMultiFactorAuthenticationViewModel(
        MultiFactorAuthenticationViewModel instance) {
      MultiFactorAuthenticationViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      MultiFactorAuthenticationViewModel_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private FormCalloutLoader injectFormCalloutLoader(FormCalloutLoader instance) {
      FormCalloutLoader_MembersInjector.injectBaseServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private DesigneeListViewModel injectDesigneeListViewModel(DesigneeListViewModel instance) {
      DesigneeListViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    /**
     * The action receives a handler and a navigator. Both must be present before the action is
     * used, because this method is where they are assigned.
     */
    private Action injectAction(Action instance) {
      Action_MembersInjector.injectActionHandler(instance, LanbedexModule_CardActionHandlerFactory.cardActionHandler(lanbedexModule));
      Action_MembersInjector.injectScreenNavigator(instance, lanbedexModule.screenNavigator());
      return instance;
    }

    /**
     * This fragment has the widest set of members among the fragments here. All five are set
     * before the instance is returned.
     */
    private ViewCaseSummaryFragment injectViewCaseSummaryFragment(
        ViewCaseSummaryFragment instance) {
      ViewCaseSummaryFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ViewCaseSummaryFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      ViewCaseSummaryFragment_MembersInjector.injectMenuUtil(instance, lanbedexModule.provideBaseMenuUtil());
      // A Class object is injected here, not an instance. The fragment receives the type of the
      // main screen from the module.
      ViewCaseSummaryFragment_MembersInjector.injectMainScreenClass(instance, LanbedexModule_ProvideMainClassFactory.provideMainClass(lanbedexModule));
      ViewCaseSummaryFragment_MembersInjector.injectFragmentUtil(instance, LanbedexModule_ProvideFragmentUtilFactory.provideFragmentUtil(lanbedexModule));
      return instance;
    }

    /**
     * As with ReminderTabFragment, only the shared base-list member is set. PersonCasesTabFragment
     * receives no members of its own here.
     */
    private PersonCasesTabFragment injectPersonCasesTabFragment(PersonCasesTabFragment instance) {
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }
  }
}
