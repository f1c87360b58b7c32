package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.adapters.AddressPredictionAdapter;
import com.lanbedex.dm.framework.adapters.AddressPredictionAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.DetailsReminderAdapter;
import com.lanbedex.dm.framework.adapters.DetailsReminderAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.RelationshipTabAdapter;
import com.lanbedex.dm.framework.adapters.RelationshipTabAdapter_MembersInjector;
import com.lanbedex.dm.framework.attachments.RecordAudioService;
import com.lanbedex.dm.framework.attachments.RecordAudioService_MembersInjector;
import com.lanbedex.dm.framework.contacts.ContactPopup;
import com.lanbedex.dm.framework.contacts.ContactPopup_MembersInjector;
import com.lanbedex.dm.framework.exception.BaseExceptionHandler;
import com.lanbedex.dm.framework.exception.BaseExceptionHandler_MembersInjector;
import com.lanbedex.dm.framework.exception.LanbedexExceptionHandler;
import com.lanbedex.dm.framework.exception.LanbedexExceptionHandler_MembersInjector;
import com.lanbedex.dm.framework.json.AddClientLoader;
import com.lanbedex.dm.framework.json.AddClientLoader_MembersInjector;
import com.lanbedex.dm.framework.json.DocumentsLoader;
import com.lanbedex.dm.framework.json.DocumentsLoader_MembersInjector;
import com.lanbedex.dm.framework.json.PersonLoader;
import com.lanbedex.dm.framework.json.PersonLoader_MembersInjector;
import com.lanbedex.dm.framework.json.RemindersLoader;
import com.lanbedex.dm.framework.json.RemindersLoader_MembersInjector;
import com.lanbedex.dm.framework.json.StoryboardLoader;
import com.lanbedex.dm.framework.json.StoryboardLoader_MembersInjector;
import com.lanbedex.dm.framework.json.VisitsLoader;
import com.lanbedex.dm.framework.json.VisitsLoader_MembersInjector;
import com.lanbedex.dm.framework.listeners.AddPersonListener;
import com.lanbedex.dm.framework.listeners.AddPersonListener_MembersInjector;
import com.lanbedex.dm.framework.login.LoginOperationLogger;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager_MembersInjector;
import com.lanbedex.dm.framework.networking.HTTPAsyncTask;
import com.lanbedex.dm.framework.networking.HTTPAsyncTask_MembersInjector;
import com.lanbedex.dm.framework.personsearch.PersonSearchResultsDetailFragment;
import com.lanbedex.dm.framework.personsearch.PersonSearchResultsDetailFragment_MembersInjector;
import com.lanbedex.dm.framework.personsearch.PersonSearchResultsListFragment;
import com.lanbedex.dm.framework.personsearch.PersonSearchResultsListFragment_MembersInjector;
import com.lanbedex.dm.framework.phonenumbersbottomsheet.PhoneNumberBottomSheet;
import com.lanbedex.dm.framework.phonenumbersbottomsheet.PhoneNumberBottomSheet_MembersInjector;
import com.lanbedex.dm.framework.storyboards.FrameUploadHandler;
import com.lanbedex.dm.framework.storyboards.FrameUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardFrameFragment;
import com.lanbedex.dm.framework.storyboards.StoryboardFrameFragment_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardFrameViewModel;
import com.lanbedex.dm.framework.storyboards.StoryboardFrameViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.dialogs.AttachmentsListDialog;
import com.lanbedex.dm.framework.ui.dialogs.AttachmentsListDialog_MembersInjector;
import com.lanbedex.dm.framework.ui.dialogs.MediaFileFlagDialog;
import com.lanbedex.dm.framework.ui.dialogs.MediaFileFlagDialog_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseTabbedDetailFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.RefreshDataViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.RefreshDataViewModel_MembersInjector;
import com.lanbedex.dm.framework.upload.AddressUploadHandler;
import com.lanbedex.dm.framework.upload.AddressUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.CaseUploadHandler;
import com.lanbedex.dm.framework.upload.CaseUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.ClientUploadHandler;
import com.lanbedex.dm.framework.upload.ClientUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.DynamicScreenItemUploadHandler;
import com.lanbedex.dm.framework.upload.DynamicScreenItemUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.EmergencyCaseUploadHandler;
import com.lanbedex.dm.framework.upload.EmergencyCaseUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.PhoneNumberUploadHandler;
import com.lanbedex.dm.framework.upload.PhoneNumberUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.views.network.OnlineIndicator;
import com.lanbedex.dm.framework.views.network.OnlineIndicator_MembersInjector;

import javax.inject.Provider;

/**
 * Final holder for the component implementation; it adds no behaviour of its own.
 */
public final class DaggerLanbedexComponent {
  /**
   * Implements LanbedexComponent by filling injected members on objects the component does not build
   * itself, such as fragments, dialogs, adapters, loaders, services and upload handlers. Each
   * inject method sets fields on the instance it is given and returns that same instance, so a
   * caller can use the return value in place of the argument.
   */
  private static final class LanbedexComponentImpl implements LanbedexComponent {
    /**
     * Every provision below goes through this one module instance. Nothing in this class caches a
     * result, so each injection asks the module again, and any sharing of objects is decided by
     * the module.
     */
    private final LanbedexModule lanbedexModule;

    /**
     * Unlike the module field, this is not final. injectRefreshDataViewModel calls get() on it for
     * every view model, so it must be assigned before the first such injection.
     */
    private Provider<LoginOperationLogger> loginOperationLoggerProvider;

    /**
     * The upload handler group, file cache util and image util each come from their own module
     * provision. No argument is shared between setters in this method.
     */
    private ContactPopup injectContactPopup(ContactPopup instance) {
      ContactPopup_MembersInjector.injectUploadHandlerGroup(
          instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      ContactPopup_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      ContactPopup_MembersInjector.injectImageUtil(
          instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
      return instance;
    }

    /**
     * Only shared preferences are injected. The indicator has no other injected members.
     */
    private OnlineIndicator injectOnlineIndicator(OnlineIndicator instance) {
      OnlineIndicator_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private RefreshDataViewModel injectRefreshDataViewModel(RefreshDataViewModel instance) {
      RefreshDataViewModel_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      // configurationRequest() and offlineDataRequest() are called again for each view model, so
      // two view models do not necessarily share the same request objects.
      RefreshDataViewModel_MembersInjector.injectConfigurationRequest(instance, configurationRequest());
      RefreshDataViewModel_MembersInjector.injectOfflineDataRequest(instance, offlineDataRequest());
      // The logger is pulled from the provider at injection time, not when the component is set
      // up. While the provider field is still null, this line throws NullPointerException.
      RefreshDataViewModel_MembersInjector.injectLoginOperationLogger(instance, loginOperationLoggerProvider.get());
      return instance;
    }

    private RecordAudioService injectRecordAudioService(RecordAudioService instance) {
      RecordAudioService_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private StoryboardFrameFragment injectStoryboardFrameFragment(
        StoryboardFrameFragment instance) {
      StoryboardFrameFragment_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      StoryboardFrameFragment_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private StoryboardFrameViewModel injectStoryboardFrameViewModel(
        StoryboardFrameViewModel instance) {
      StoryboardFrameViewModel_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      StoryboardFrameViewModel_MembersInjector.injectUploadHandlerGroup(
          instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      StoryboardFrameViewModel_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private BaseExceptionHandler injectBaseExceptionHandler(BaseExceptionHandler instance) {
      // Both exception handlers get their logout util from separate baseLogoutRequestUtil() calls.
      // A handler built through either path ends up with the same kind of dependency.
      BaseExceptionHandler_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    private LanbedexExceptionHandler injectLanbedexExceptionHandler(LanbedexExceptionHandler instance) {
      // Same source as in injectBaseExceptionHandler; keep the two in step if the logout util's
      // provision changes.
      LanbedexExceptionHandler_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    private AddressPredictionAdapter injectAddressPredictionAdapter(
        AddressPredictionAdapter instance) {
      AddressPredictionAdapter_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private DetailsReminderAdapter injectDetailsReminderAdapter(DetailsReminderAdapter instance) {
      DetailsReminderAdapter_MembersInjector.injectUploadHandlerGroup(
          instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      DetailsReminderAdapter_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      // analyticsTracker() is called once per injected object, here and in the other inject
      // methods that take a tracker.
      DetailsReminderAdapter_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private RelationshipTabAdapter injectRelationshipTabAdapter(RelationshipTabAdapter instance) {
      RelationshipTabAdapter_MembersInjector.injectUploadHandlerGroup(
          instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      RelationshipTabAdapter_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    /**
     * The server request util, the tracker and the preferences are set in this order, and each
     * comes from its own provision call.
     */
    private AddClientLoader injectAddClientLoader(AddClientLoader instance) {
      AddClientLoader_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      AddClientLoader_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      AddClientLoader_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private DocumentsLoader injectDocumentsLoader(DocumentsLoader instance) {
      DocumentsLoader_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      DocumentsLoader_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private PersonLoader injectPersonLoader(PersonLoader instance) {
      PersonLoader_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private RemindersLoader injectRemindersLoader(RemindersLoader instance) {
      RemindersLoader_MembersInjector.injectLanbedexSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      RemindersLoader_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      // Reminders and visits both have an injectParentType member but draw from different module
      // methods. Swapping these factories would give a loader the other kind's parent type.
      RemindersLoader_MembersInjector.injectParentType(
          instance, LanbedexModule_ProvideReminderParentTypeFactory.provideReminderParentType(lanbedexModule));
      return instance;
    }

    /**
     * Visits need the widest set of members among the loaders: preferences, file cache, server
     * requests, the visit parent type and the fragment util.
     */
    private VisitsLoader injectVisitsLoader(VisitsLoader instance) {
      VisitsLoader_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      VisitsLoader_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      VisitsLoader_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      // This is the visit-specific parent type; the reminders loader takes its value from a
      // separate provision.
      VisitsLoader_MembersInjector.injectParentType(
          instance, LanbedexModule_ProvideVisitParentTypeFactory.provideVisitParentType(lanbedexModule));
      VisitsLoader_MembersInjector.injectFragmentUtil(
          instance, LanbedexModule_ProvideFragmentUtilFactory.provideFragmentUtil(lanbedexModule));
      return instance;
    }

    private StoryboardLoader injectStoryboardLoader(StoryboardLoader instance) {
      StoryboardLoader_MembersInjector.injectBaseServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      StoryboardLoader_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private AddPersonListener injectAddPersonListener(AddPersonListener instance) {
      AddPersonListener_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private DocumentDownloadManager injectDocumentDownloadManager(
        DocumentDownloadManager instance) {
      DocumentDownloadManager_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      DocumentDownloadManager_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private HTTPAsyncTask injectHTTPAsyncTask(HTTPAsyncTask instance) {
      HTTPAsyncTask_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      HTTPAsyncTask_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      // This call goes to the module method directly rather than through a factory class. The
      // handler is still fetched anew for each task injected.
      HTTPAsyncTask_MembersInjector.injectServerUnavailableHandler(
          instance, lanbedexModule.provideServerUnavailableHandler());
      return instance;
    }

    private MediaFileFlagDialog injectMediaFileFlagDialog(MediaFileFlagDialog instance) {
      MediaFileFlagDialog_MembersInjector.injectUploadHandlerGroup(
          instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      MediaFileFlagDialog_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    /**
     * The dialog receives four members, each from a fresh module call. Adding a member to the
     * dialog needs a matching setter here.
     */
    private AttachmentsListDialog injectAttachmentsListDialog(AttachmentsListDialog instance) {
      AttachmentsListDialog_MembersInjector.injectUploadHandlerGroup(
          instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      AttachmentsListDialog_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      AttachmentsListDialog_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      AttachmentsListDialog_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private PhoneNumberBottomSheet injectPhoneNumberBottomSheet(PhoneNumberBottomSheet instance) {
      PhoneNumberBottomSheet_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    /**
     * The fragment's analytics tracker is set twice: once through its base class injector and
     * again through its own. Each time comes from a separate analyticsTracker() call.
     */
    private PersonSearchResultsDetailFragment injectPersonSearchResultsDetailFragment(
        PersonSearchResultsDetailFragment instance) {
      // Superclass members are set before the subclass's own, following the javax.inject
      // member-injection order. Moving this line below the subclass setters would change which
      // value a shared field ends up holding.
      BaseTabbedDetailFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      PersonSearchResultsDetailFragment_MembersInjector.injectImageUtil(
          instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
      // The menu util is taken straight from the module, like the server-unavailable handler for
      // HTTPAsyncTask. A new call is made for each fragment injected.
      PersonSearchResultsDetailFragment_MembersInjector.injectMenuUtil(
          instance, lanbedexModule.provideBaseMenuUtil());
      PersonSearchResultsDetailFragment_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      PersonSearchResultsDetailFragment_MembersInjector.injectUploadHandlerGroup(
          instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      PersonSearchResultsDetailFragment_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      PersonSearchResultsDetailFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Unlike the detail fragment, the list fragment has no base class injector step. It only sets
     * its own three members.
     */
    private PersonSearchResultsListFragment injectPersonSearchResultsListFragment(
        PersonSearchResultsListFragment instance) {
      PersonSearchResultsListFragment_MembersInjector.injectUploadHandlerGroup(
          instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      PersonSearchResultsListFragment_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      PersonSearchResultsListFragment_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    /**
     * Address, case and emergency case upload handlers take the same pair of members: the server
     * request util and shared preferences.
     */
    private AddressUploadHandler injectAddressUploadHandler(AddressUploadHandler instance) {
      AddressUploadHandler_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      AddressUploadHandler_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    /**
     * Phone number, dynamic screen item and frame upload handlers take only the server request
     * util.
     */
    private PhoneNumberUploadHandler injectPhoneNumberUploadHandler(
        PhoneNumberUploadHandler instance) {
      PhoneNumberUploadHandler_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    /**
     * The client upload handler is the only upload handler here that also gets the file cache
     * util.
     */
    private ClientUploadHandler injectClientUploadHandler(ClientUploadHandler instance) {
      ClientUploadHandler_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      ClientUploadHandler_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      ClientUploadHandler_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private DynamicScreenItemUploadHandler injectDynamicScreenItemUploadHandler(
        DynamicScreenItemUploadHandler instance) {
      DynamicScreenItemUploadHandler_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private CaseUploadHandler injectCaseUploadHandler(CaseUploadHandler instance) {
      CaseUploadHandler_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      CaseUploadHandler_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private EmergencyCaseUploadHandler injectEmergencyCaseUploadHandler(
        EmergencyCaseUploadHandler instance) {
      EmergencyCaseUploadHandler_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      EmergencyCaseUploadHandler_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private FrameUploadHandler injectFrameUploadHandler(FrameUploadHandler instance) {
      FrameUploadHandler_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }
  }
}
