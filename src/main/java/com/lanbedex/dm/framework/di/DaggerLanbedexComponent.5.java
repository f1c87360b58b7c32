package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.attachments.AttachmentsTabFragment;
import com.lanbedex.dm.framework.attachments.AttachmentsTabFragment_MembersInjector;
import com.lanbedex.dm.framework.notes.BaseNoteFragment_MembersInjector;
import com.lanbedex.dm.framework.notes.NoteFragment;
import com.lanbedex.dm.framework.notes.NoteFragment_MembersInjector;
import com.lanbedex.dm.framework.personsearch.AddClientOverlayFragment;
import com.lanbedex.dm.framework.personsearch.AddClientOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.personsearch.RegisterClientOverlayFragment;
import com.lanbedex.dm.framework.personsearch.RegisterClientOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardDetailsFragment;
import com.lanbedex.dm.framework.storyboards.StoryboardDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.RefreshDataActivity;
import com.lanbedex.dm.framework.ui.activities.RefreshDataActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.TextOverlayActivity;
import com.lanbedex.dm.framework.ui.activities.TextOverlayActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.UploadErrorOverlayActivity;
import com.lanbedex.dm.framework.ui.activities.UploadErrorOverlayActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.dialogs.DataRefreshCountdownDialog;
import com.lanbedex.dm.framework.ui.dialogs.DataRefreshCountdownDialog_MembersInjector;
import com.lanbedex.dm.framework.ui.dialogs.DataUploadDialog;
import com.lanbedex.dm.framework.ui.dialogs.DataUploadDialog_MembersInjector;
import com.lanbedex.dm.framework.ui.dialogs.OpenCameraDialog;
import com.lanbedex.dm.framework.ui.dialogs.OpenCameraDialog_MembersInjector;
import com.lanbedex.dm.framework.ui.dialogs.ReminderDeleteDialog;
import com.lanbedex.dm.framework.ui.dialogs.ReminderDeleteDialog_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.AssessmentTypesFragment;
import com.lanbedex.dm.framework.ui.fragments.AttachmentFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.AudioAttachmentFragment;
import com.lanbedex.dm.framework.ui.fragments.AudioAttachmentFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseFormTypesFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.CaseDetailsTabFragment;
import com.lanbedex.dm.framework.ui.fragments.CaseDetailsTabFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientAddressesFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientAddressesFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientDetailsFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientListFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientPhoneNumbersFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientPhoneNumbersFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientRelationshipTabFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientRelationshipTabFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientTabFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientTabFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ExpectationsTabFragment;
import com.lanbedex.dm.framework.ui.fragments.ExpectationsTabFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.FormTypesFragment;
import com.lanbedex.dm.framework.ui.fragments.ImageAttachmentFragment;
import com.lanbedex.dm.framework.ui.fragments.ImageAttachmentFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.MapFragment;
import com.lanbedex.dm.framework.ui.fragments.MapFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.NewCaseOverlayFragment;
import com.lanbedex.dm.framework.ui.fragments.NewCaseOverlayFragment_MembersInjector;

/*
 * Injection helpers that push the app's shared preferences, file cache, upload handling,
 * logout and analytics dependencies into fragments, activities and dialogs.
 */
public final class DaggerLanbedexComponent {

    /**
     * Each inject method sets the members of one screen type and returns the same object it was
     * given, so a caller can inject and use the result in one expression.
     */
    private static final class LanbedexComponentImpl implements LanbedexComponent {
        /**
         * Every value handed out by this class is drawn from this one module instance, so it has
         * to be set before any inject method runs.
         */
        private final LanbedexModule lanbedexModule;

        /**
         * RegisterClientOverlayFragment has no base-class injector here, so only its own three
         * fields are set.
         */
        private RegisterClientOverlayFragment injectRegisterClientOverlayFragment(RegisterClientOverlayFragment instance) {
            // Each factory call asks the module again and nothing is held in this component, so
            // two fields get the same object only if the module returns a shared one.
            RegisterClientOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            RegisterClientOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            RegisterClientOverlayFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
            return instance;
        }

        /**
         * Activities take the BaseActivity injector first and the subclass's own injector after
         * it, which keeps the supertype-before-subtype order that field injection follows.
         */
        private UploadErrorOverlayActivity injectUploadErrorOverlayActivity(
                UploadErrorOverlayActivity instance) {
            BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            // The logout request util comes from a method of this component rather than straight
            // from a module factory, unlike the values around it.
            BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
            BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            // The file cache is requested a second time for the field this activity declares
            // itself; the BaseActivity call above fills only the base field, so dropping either
            // call leaves one of them unset.
            UploadErrorOverlayActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            UploadErrorOverlayActivity_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            return instance;
        }

        /**
         * Storyboard details get only the upload handler group and shared preferences.
         */
        private StoryboardDetailsFragment injectStoryboardDetailsFragment(
                StoryboardDetailsFragment instance) {
            StoryboardDetailsFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            StoryboardDetailsFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * Same pair as the storyboard fragment plus the analytics tracker.
         */
        private AddClientOverlayFragment injectAddClientOverlayFragment(
                AddClientOverlayFragment instance) {
            AddClientOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            AddClientOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            AddClientOverlayFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
            return instance;
        }

        /**
         * The countdown dialog needs nothing beyond shared preferences.
         */
        private DataRefreshCountdownDialog injectDataRefreshCountdownDialog(
                DataRefreshCountdownDialog instance) {
            DataRefreshCountdownDialog_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private DataUploadDialog injectDataUploadDialog(DataUploadDialog instance) {
            DataUploadDialog_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private NewCaseOverlayFragment injectNewCaseOverlayFragment(
                NewCaseOverlayFragment instance) {
            NewCaseOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            NewCaseOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * The camera dialog gets only the file cache, with no shared preferences.
         */
        private OpenCameraDialog injectOpenCameraDialog(OpenCameraDialog instance) {
            OpenCameraDialog_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            return instance;
        }

        /**
         * Same base-first activity sequence as UploadErrorOverlayActivity, with the file cache
         * again filled at both levels.
         */
        private RefreshDataActivity injectRefreshDataActivity(RefreshDataActivity instance) {
            BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
            BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            RefreshDataActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            // RefreshDataActivity is the only type here that receives the main screen class from
            // the module.
            RefreshDataActivity_MembersInjector.injectMainScreenClass(instance, LanbedexModule_ProvideMainClassFactory.provideMainClass(lanbedexModule));
            return instance;
        }

        private ReminderDeleteDialog injectReminderDeleteDialog(ReminderDeleteDialog instance) {
            ReminderDeleteDialog_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            ReminderDeleteDialog_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ReminderDeleteDialog_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
            return instance;
        }

        /**
         * Matches RefreshDataActivity without the main screen class.
         */
        private TextOverlayActivity injectTextOverlayActivity(TextOverlayActivity instance) {
            BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
            BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            TextOverlayActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            return instance;
        }

        /**
         * AssessmentTypesFragment and FormTypesFragment rely only on BaseFormTypesFragment's
         * injector; a field added to either subclass needs its own injector call here as well.
         */
        private AssessmentTypesFragment injectAssessmentTypesFragment(
                AssessmentTypesFragment instance) {
            BaseFormTypesFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * Tab list fragments fill the BaseDetailTabListFragment field first, then their own
         * fields.
         */
        private AttachmentsTabFragment injectAttachmentsTabFragment(
                AttachmentsTabFragment instance) {
            BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            AttachmentsTabFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            // Shared preferences go in a second time, into the field AttachmentsTabFragment
            // declares; the call above covers only the base-class field.
            AttachmentsTabFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            AttachmentsTabFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
            return instance;
        }

        /**
         * The AttachmentFragment server request util is set before the audio fragment's own three
         * fields.
         */
        private AudioAttachmentFragment injectAudioAttachmentFragment(
                AudioAttachmentFragment instance) {
            AttachmentFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            AudioAttachmentFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            AudioAttachmentFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            AudioAttachmentFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            return instance;
        }

        /**
         * CaseDetailsTabFragment gets no BaseDetailTabListFragment call, unlike the other tab
         * fragments in this class.
         */
        private CaseDetailsTabFragment injectCaseDetailsTabFragment(
                CaseDetailsTabFragment instance) {
            CaseDetailsTabFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private ClientAddressesFragment injectClientAddressesFragment(
                ClientAddressesFragment instance) {
            BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            // Shared preferences are set at both levels here too; removing either call leaves that
            // class's field empty.
            ClientAddressesFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private ClientDetailsFragment injectClientDetailsFragment(ClientDetailsFragment instance) {
            ClientDetailsFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ClientDetailsFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            ClientDetailsFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            return instance;
        }

        /**
         * ClientListFragment has no base injector and takes three fields of its own.
         */
        private ClientListFragment injectClientListFragment(ClientListFragment instance) {
            ClientListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ClientListFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            // The client relatable loader is read straight from the module method, the only value
            // in this class that does not pass through a LanbedexModule_ factory.
            ClientListFragment_MembersInjector.injectClientRelatableLoader(instance, lanbedexModule.provideClientRelatableLoader());
            return instance;
        }

        /**
         * Base field first, then the phone numbers fragment's four own fields, including its own
         * copy of shared preferences.
         */
        private ClientPhoneNumbersFragment injectClientPhoneNumbersFragment(
                ClientPhoneNumbersFragment instance) {
            BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ClientPhoneNumbersFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            ClientPhoneNumbersFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ClientPhoneNumbersFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
            return instance;
        }

        /**
         * Same base-then-own shape as the phone numbers fragment, with a server request util in
         * place of the upload handler group.
         */
        private ClientRelationshipTabFragment injectClientRelationshipTabFragment(
                ClientRelationshipTabFragment instance) {
            BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ClientRelationshipTabFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ClientRelationshipTabFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            ClientRelationshipTabFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
            return instance;
        }

        /**
         * Client tab fragment receives the widest set among the tab fragments: shared preferences
         * at both levels plus file cache, upload handler group and server request util.
         */
        private ClientTabFragment injectClientTabFragment(ClientTabFragment instance) {
            BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ClientTabFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            ClientTabFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            ClientTabFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            ClientTabFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }

        /**
         * ExpectationsTabFragment has no base-class injector here, so only its two own fields are
         * set.
         */
        private ExpectationsTabFragment injectExpectationsTabFragment(
                ExpectationsTabFragment instance) {
            ExpectationsTabFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            ExpectationsTabFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        private FormTypesFragment injectFormTypesFragment(FormTypesFragment instance) {
            BaseFormTypesFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * Base AttachmentFragment field first, as for the audio fragment, then the image
         * fragment's own three fields.
         */
        private ImageAttachmentFragment injectImageAttachmentFragment(
                ImageAttachmentFragment instance) {
            AttachmentFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            ImageAttachmentFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            ImageAttachmentFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            ImageAttachmentFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            return instance;
        }

        /**
         * MapFragment receives no shared preferences, upload handler or analytics tracker; only
         * the image util and the fragment util.
         */
        private MapFragment injectMapFragment(MapFragment instance) {
            MapFragment_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
            MapFragment_MembersInjector.injectFragmentUtil(instance, LanbedexModule_ProvideFragmentUtilFactory.provideFragmentUtil(lanbedexModule));
            return instance;
        }

        /**
         * NoteFragment takes the largest injection: three BaseNoteFragment fields first, then five
         * of its own.
         */
        private NoteFragment injectNoteFragment(NoteFragment instance) {
            BaseNoteFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            BaseNoteFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
            BaseNoteFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
            NoteFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
            // Shared preferences are set again for the field NoteFragment declares; the
            // BaseNoteFragment call above fills only the base field.
            NoteFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
            NoteFragment_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
            NoteFragment_MembersInjector.injectFragmentUtil(instance, LanbedexModule_ProvideFragmentUtilFactory.provideFragmentUtil(lanbedexModule));
            NoteFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
            return instance;
        }
    }
}
