package com.lanbedex.dm.framework.di;
import com.lanbedex.dm.framework.notes.BaseNoteFragment_MembersInjector;
import com.lanbedex.dm.framework.notes.HiddenNarrativeNoteFragment;
import com.lanbedex.dm.framework.notes.HiddenNarrativeNoteViewModel;
import com.lanbedex.dm.framework.notes.HiddenNarrativeNoteViewModel_MembersInjector;
import com.lanbedex.dm.framework.notes.NoteTabFragment;
import com.lanbedex.dm.framework.notes.NoteTabFragment_MembersInjector;
import com.lanbedex.dm.framework.participants.ParticipantTabFragment;
import com.lanbedex.dm.framework.participants.ParticipantTabFragment_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardFragment;
import com.lanbedex.dm.framework.storyboards.StoryboardFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.AttachmentFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.PersonDetailsFragment;
import com.lanbedex.dm.framework.ui.fragments.PersonDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.PreferencesFragment;
import com.lanbedex.dm.framework.ui.fragments.PreferencesFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ReminderListFragment;
import com.lanbedex.dm.framework.ui.fragments.ReminderListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.UnknownAttachmentFragment;
import com.lanbedex.dm.framework.ui.fragments.UnknownAttachmentFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.VideoAttachmentFragment;
import com.lanbedex.dm.framework.ui.fragments.VideoAttachmentFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ViewAttachmentsFragment;
import com.lanbedex.dm.framework.ui.fragments.ViewAttachmentsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.VisitListFragment;
import com.lanbedex.dm.framework.ui.fragments.VisitListFragment_MembersInjector;
import com.lanbedex.dm.framework.upload.CaseExpectationsUploadHandler;
import com.lanbedex.dm.framework.upload.CaseExpectationsUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.CaseImageUploadHandler;
import com.lanbedex.dm.framework.upload.CaseImageUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.ClientImageUploadHandler;
import com.lanbedex.dm.framework.upload.ClientImageUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.DynamicTableUploadHandler;
import com.lanbedex.dm.framework.upload.DynamicTableUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.FormInstanceUploadHandler;
import com.lanbedex.dm.framework.upload.FormInstanceUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.MediaFileFlagUploadHandler;
import com.lanbedex.dm.framework.upload.MediaFileFlagUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.MediaFileUploadHandler;
import com.lanbedex.dm.framework.upload.MediaFileUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.NoteUploadHandler;
import com.lanbedex.dm.framework.upload.NoteUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.RegisterClientCaseUploadHandler;
import com.lanbedex.dm.framework.upload.RegisterClientCaseUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.ReminderUploadHandler;
import com.lanbedex.dm.framework.upload.ReminderUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.UploadAsyncTask;
import com.lanbedex.dm.framework.upload.UploadAsyncTask_MembersInjector;
import com.lanbedex.dm.framework.upload.VisitScheduleUploadHandler;
import com.lanbedex.dm.framework.upload.VisitScheduleUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.utils.ActionBarUtil;
import com.lanbedex.dm.framework.utils.ActionBarUtil_MembersInjector;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil_MembersInjector;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.BootstrapProperties_MembersInjector;
import com.lanbedex.dm.framework.utils.CameraUtil;
import com.lanbedex.dm.framework.utils.CameraUtil_MembersInjector;
import com.lanbedex.dm.framework.utils.EncryptMediaFileAsyncTask;
import com.lanbedex.dm.framework.utils.EncryptMediaFileAsyncTask_MembersInjector;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.FormGenerator_MembersInjector;
import com.lanbedex.dm.framework.utils.ImageDownloadUtil;
import com.lanbedex.dm.framework.utils.ImageDownloadUtil_MembersInjector;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.LocationUtil_MembersInjector;
import com.lanbedex.dm.framework.utils.SecurityUtil;
import com.lanbedex.dm.framework.utils.SecurityUtil_MembersInjector;

/*
 * Members-injection helpers of the {@link LanbedexComponent} implementation: each one fills the
 * injected fields of a fragment, view model, upload handler, task or utility from
 * {@link LanbedexModule} and returns the same instance.
 */
public final class DaggerLanbedexComponent {

    /**
     * Fills the injected fields of objects the component does not construct. Each method writes
     * into the instance it is given and returns that same instance, so an interface method can
     * hand it back unchanged.
     */
    private static final class LanbedexComponentImpl implements LanbedexComponent {
        /**
         * Every provider call below reads this one final module, so all injections through a
         * component use the same module. No provided value is cached in this class; each field
         * assignment calls the provider again, and whether two fields share an object is up to
         * LanbedexModule.
         */
        private final LanbedexModule lanbedexModule;

        /**
         * Only BaseNoteFragment's injector is called, so the three fields set here are all
         * inherited from BaseNoteFragment.
         */
        private HiddenNarrativeNoteFragment injectHiddenNarrativeNoteFragment(HiddenNarrativeNoteFragment instance) {
            BaseNoteFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            BaseNoteFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            // The tracker comes from this component's own analyticsTracker() method rather than
            // from a LanbedexModule factory.
            BaseNoteFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
            return instance;
        }

        /**
         * Unlike the note fragment, the view model is given no analytics tracker, only preferences
         * and the upload handler group.
         */
        private HiddenNarrativeNoteViewModel injectHiddenNarrativeNoteViewModel(HiddenNarrativeNoteViewModel instance) {
            HiddenNarrativeNoteViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            HiddenNarrativeNoteViewModel_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            return instance;
        }

        /**
         * NoteTabFragment carries two preference fields, the one inherited from
         * BaseDetailTabListFragment and its own. Each is filled by a separate provider call, so
         * they hold one object only when the module's provider returns the same one.
         */
        private NoteTabFragment injectNoteTabFragment(NoteTabFragment instance) {
            // The superclass field is set before the subclass field, the usual members-injection
            // order.
            BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            NoteTabFragment_MembersInjector.injectLanbedexSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * As with NoteTabFragment, the inherited and the own preference field each get a separate
         * provider call.
         */
        private ParticipantTabFragment injectParticipantTabFragment(ParticipantTabFragment instance) {
            BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ParticipantTabFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * A single inherited-free field: only the shared preferences are injected.
         */
        private PersonDetailsFragment injectPersonDetailsFragment(PersonDetailsFragment instance) {
            PersonDetailsFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private PreferencesFragment injectPreferencesFragment(PreferencesFragment instance) {
            PreferencesFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * Four fields are set. Three come from LanbedexModule factory classes and the menu util from
         * a direct module method.
         */
        private ReminderListFragment injectReminderListFragment(ReminderListFragment instance) {
            ReminderListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ReminderListFragment_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
            // The menu util is taken straight from lanbedexModule.provideBaseMenuUtil(), so whatever
            // that method returns, new or shared, lands here unchanged.
            ReminderListFragment_MembersInjector.injectMenuUtil(instance, lanbedexModule.provideBaseMenuUtil());
            ReminderListFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        /**
         * The server request util is set through AttachmentFragment's injector before the
         * subclass's own file cache field. The same pattern is used for VideoAttachmentFragment.
         */
        private UnknownAttachmentFragment injectUnknownAttachmentFragment(UnknownAttachmentFragment instance) {
            AttachmentFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            UnknownAttachmentFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            return instance;
        }

        /**
         * Of the four fields, only the annotations preference comes from a component method
         * instead of a module factory.
         */
        private ViewAttachmentsFragment injectViewAttachmentsFragment(ViewAttachmentsFragment instance) {
            ViewAttachmentsFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            ViewAttachmentsFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ViewAttachmentsFragment_MembersInjector.injectAttachmentAnnotationsPreference(instance, attachmentAnnotationsPreference());
            ViewAttachmentsFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            return instance;
        }

        /**
         * After the inherited server request util, the video fragment gets two fields of its own,
         * file cache and preferences.
         */
        private VideoAttachmentFragment injectVideoAttachmentFragment(VideoAttachmentFragment instance) {
            AttachmentFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            VideoAttachmentFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            VideoAttachmentFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private VisitListFragment injectVisitListFragment(VisitListFragment instance) {
            VisitListFragment_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
            VisitListFragment_MembersInjector.injectMenuUtil(instance, lanbedexModule.provideBaseMenuUtil());
            VisitListFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            VisitListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private StoryboardFragment injectStoryboardFragment(StoryboardFragment instance) {
            StoryboardFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            return instance;
        }

        /**
         * Every upload handler below receives a server request util. Preferences and a file cache
         * util are added only where that handler's injector declares them.
         */
        private CaseExpectationsUploadHandler injectCaseExpectationsUploadHandler(CaseExpectationsUploadHandler instance) {
            CaseExpectationsUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        /**
         * The image upload handlers get the file cache util before the server request util. Each
         * comes from its own provider call.
         */
        private CaseImageUploadHandler injectCaseImageUploadHandler(CaseImageUploadHandler instance) {
            CaseImageUploadHandler_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            CaseImageUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        private ClientImageUploadHandler injectClientImageUploadHandler(ClientImageUploadHandler instance) {
            ClientImageUploadHandler_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            ClientImageUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        private FormInstanceUploadHandler injectFormInstanceUploadHandler(FormInstanceUploadHandler instance) {
            FormInstanceUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            FormInstanceUploadHandler_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private MediaFileFlagUploadHandler injectMediaFileFlagUploadHandler(MediaFileFlagUploadHandler instance) {
            MediaFileFlagUploadHandler_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            MediaFileFlagUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        private MediaFileUploadHandler injectMediaFileUploadHandler(MediaFileUploadHandler instance) {
            MediaFileUploadHandler_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            MediaFileUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        private NoteUploadHandler injectNoteUploadHandler(NoteUploadHandler instance) {
            NoteUploadHandler_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            NoteUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        /**
         * Here the server request util is set before preferences, the reverse of the media file
         * and note handlers. Each call is independent, so the order carries no dependency.
         */
        private RegisterClientCaseUploadHandler injectRegisterClientCaseUploadHandler(RegisterClientCaseUploadHandler instance) {
            RegisterClientCaseUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            RegisterClientCaseUploadHandler_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private ReminderUploadHandler injectReminderUploadHandler(ReminderUploadHandler instance) {
            ReminderUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        /**
         * The task gets the upload handler group through its own provider call. It holds the same
         * group as the note and attachment screens only if the module returns one shared object.
         */
        private UploadAsyncTask injectUploadAsyncTask(UploadAsyncTask instance) {
            UploadAsyncTask_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            UploadAsyncTask_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private VisitScheduleUploadHandler injectVisitScheduleUploadHandler(VisitScheduleUploadHandler instance) {
            VisitScheduleUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            VisitScheduleUploadHandler_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private DynamicTableUploadHandler injectDynamicTableUploadHandler(DynamicTableUploadHandler instance) {
            DynamicTableUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        /**
         * The custom action bar strategy is stored through the injector's
         * injectCustomActionBarUtil method. The image util comes from the same provider that the
         * list fragments use.
         */
        private ActionBarUtil injectActionBarUtil(ActionBarUtil instance) {
            ActionBarUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ActionBarUtil_MembersInjector.injectCustomActionBarUtil(instance, LanbedexModule_ProvideCustomActionBarStrategyFactory.provideCustomActionBarStrategy(lanbedexModule));
            ActionBarUtil_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
            return instance;
        }

        /**
         * The image util's only injected field is the file cache util.
         */
        private BaseImageUtil injectBaseImageUtil(BaseImageUtil instance) {
            BaseImageUtil_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            return instance;
        }

        /**
         * Preferences and property overrides are both set here. The overrides come from the
         * module's bootstrapPropertiesOverrides factory.
         */
        private BootstrapProperties injectBootstrapProperties(BootstrapProperties instance) {
            BootstrapProperties_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            BootstrapProperties_MembersInjector.injectBootstrapPropertiesOverrides(instance, LanbedexModule_BootstrapPropertiesOverridesFactory.bootstrapPropertiesOverrides(lanbedexModule));
            return instance;
        }

        private CameraUtil injectCameraUtil(CameraUtil instance) {
            CameraUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * The encryption task gets three fields: upload handler group, preferences and file cache
         * util, each from a fresh provider call.
         */
        private EncryptMediaFileAsyncTask injectEncryptMediaFileAsyncTask(EncryptMediaFileAsyncTask instance) {
            EncryptMediaFileAsyncTask_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            EncryptMediaFileAsyncTask_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            EncryptMediaFileAsyncTask_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            return instance;
        }

        /**
         * The form widget resolver comes from this component's formWidgetResolver() method.
         * Preferences come from the module.
         */
        private FormGenerator injectFormGenerator(FormGenerator instance) {
            FormGenerator_MembersInjector.injectAppFormWidgetResolver(instance, formWidgetResolver());
            FormGenerator_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * The download util gets the file cache util and server request util, the same pair as the
         * image upload handlers.
         */
        private ImageDownloadUtil injectImageDownloadUtil(ImageDownloadUtil instance) {
            ImageDownloadUtil_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            ImageDownloadUtil_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        private LocationUtil injectLocationUtil(LocationUtil instance) {
            LocationUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * The security util is given both preferences and the server request util, each from its
         * own provider call.
         */
        private SecurityUtil injectSecurityUtil(SecurityUtil instance) {
            SecurityUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            SecurityUtil_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }
    }
}
