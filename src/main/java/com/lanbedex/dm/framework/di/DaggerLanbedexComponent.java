/*
 * Builds a Dagger component that fills the dependency fields of many app objects from one
 * LanbedexModule. A caller gets a Builder from builder(), supplies the module, and calls build(),
 * which creates LanbedexComponentImpl; its constructor stores the module and sets up three
 * providers before any injection can run. Each public inject overload passes its argument to a
 * private helper that calls the matching MembersInjector static methods, with any base-class
 * injector called first, and returns the same object. Values come from LanbedexModule factory
 * helpers, from direct module methods, or from small private builder methods in the impl, and only
 * RedirectAuthConfiguration and LoginOperationLogger are cached by this class, through
 * DoubleCheck.
 */
package com.lanbedex.dm.framework.di;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanbedex.dm.framework.HeartBeatService;
import com.lanbedex.dm.framework.HeartBeatService_MembersInjector;
import com.lanbedex.dm.framework.SessionTimer;
import com.lanbedex.dm.framework.SessionTimer_MembersInjector;
import com.lanbedex.dm.framework.adapters.AddressPredictionAdapter;
import com.lanbedex.dm.framework.adapters.AddressPredictionAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.ClientAdapter;
import com.lanbedex.dm.framework.adapters.ClientAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.ClientListAdapter;
import com.lanbedex.dm.framework.adapters.ClientListAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.ClientPagerAdapter;
import com.lanbedex.dm.framework.adapters.ClientPagerAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.DetailsReminderAdapter;
import com.lanbedex.dm.framework.adapters.DetailsReminderAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.DocumentsTabAdapter;
import com.lanbedex.dm.framework.adapters.DocumentsTabAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.EmergencyCaseDetailsPagerAdapter;
import com.lanbedex.dm.framework.adapters.EmergencyCaseDetailsPagerAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.MessageAdapter;
import com.lanbedex.dm.framework.adapters.MessageAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.NoteTypeAdapter;
import com.lanbedex.dm.framework.adapters.NoteTypeAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.PersonDetailsPagerAdapter;
import com.lanbedex.dm.framework.adapters.PersonDetailsPagerAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.RelationshipTabAdapter;
import com.lanbedex.dm.framework.adapters.RelationshipTabAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.ReminderAdapter;
import com.lanbedex.dm.framework.adapters.ReminderAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.UploadErrorsAdapter;
import com.lanbedex.dm.framework.adapters.UploadErrorsAdapter_MembersInjector;
import com.lanbedex.dm.framework.adapters.VisitAdapter;
import com.lanbedex.dm.framework.adapters.VisitAdapter_MembersInjector;
import com.lanbedex.dm.framework.address.AddressConfig;
import com.lanbedex.dm.framework.annotations.AnnotateActivity;
import com.lanbedex.dm.framework.annotations.AttachmentAnnotationsPreference;
import com.lanbedex.dm.framework.attachments.AttachmentDetailsFragment;
import com.lanbedex.dm.framework.attachments.AttachmentDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.attachments.AttachmentsTabFragment;
import com.lanbedex.dm.framework.attachments.AttachmentsTabFragment_MembersInjector;
import com.lanbedex.dm.framework.attachments.AttachmentsTabViewModel;
import com.lanbedex.dm.framework.attachments.BaseAttachmentsViewModel;
import com.lanbedex.dm.framework.attachments.BaseAttachmentsViewModel_MembersInjector;
import com.lanbedex.dm.framework.attachments.RecordAudioService;
import com.lanbedex.dm.framework.attachments.RecordAudioService_MembersInjector;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.cardactions.Action_MembersInjector;
import com.lanbedex.dm.framework.casesummaries.PersonCaseDetailsFragment;
import com.lanbedex.dm.framework.casesummaries.PersonCaseDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.casesummaries.PersonCasesTabFragment;
import com.lanbedex.dm.framework.casesummaries.ViewCaseSummaryFragment;
import com.lanbedex.dm.framework.casesummaries.ViewCaseSummaryFragment_MembersInjector;
import com.lanbedex.dm.framework.clients.EditClientOverlayFragment;
import com.lanbedex.dm.framework.clients.EditClientOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.contacts.ContactPopup;
import com.lanbedex.dm.framework.contacts.ContactPopup_MembersInjector;
import com.lanbedex.dm.framework.data.PlacementClientLoader;
import com.lanbedex.dm.framework.data.PlacementRecordLoader;
import com.lanbedex.dm.framework.db.AssessmentTypeCategory;
import com.lanbedex.dm.framework.db.AssessmentTypeCategory_MembersInjector;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.CaseDao_MembersInjector;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory_MembersInjector;
import com.lanbedex.dm.framework.db.CaseSearchResult;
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
import com.lanbedex.dm.framework.db.UserDatabase;
import com.lanbedex.dm.framework.db.UserDatabase_MembersInjector;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.db.Visit_MembersInjector;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatableDao;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatableDao_MembersInjector;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatableDao;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatableDao_MembersInjector;
import com.lanbedex.dm.framework.designee.DesigneeListViewModel;
import com.lanbedex.dm.framework.designee.DesigneeListViewModel_MembersInjector;
import com.lanbedex.dm.framework.documents.DocumentFilterPreference;
import com.lanbedex.dm.framework.documents.DocumentsTabViewModel;
import com.lanbedex.dm.framework.documents.DocumentsTabViewModel_MembersInjector;
import com.lanbedex.dm.framework.dynamic.DynamicScreenItemOverlayFragment;
import com.lanbedex.dm.framework.dynamic.DynamicScreenItemOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.dynamic.DynamicTableDetailsOverlayFragment;
import com.lanbedex.dm.framework.dynamic.UserDynamicListFragment;
import com.lanbedex.dm.framework.dynamic.UserDynamicListFragment_MembersInjector;
import com.lanbedex.dm.framework.dynamic.UserDynamicListViewModel;
import com.lanbedex.dm.framework.dynamic.UserDynamicListViewModel_MembersInjector;
import com.lanbedex.dm.framework.emergencycases.EmergencyCaseFormOverlayFragment;
import com.lanbedex.dm.framework.emergencycases.EmergencyCaseFormOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.emergencycases.TransferEmergencyCaseOverlayFragment;
import com.lanbedex.dm.framework.exception.BaseExceptionHandler;
import com.lanbedex.dm.framework.exception.BaseExceptionHandler_MembersInjector;
import com.lanbedex.dm.framework.exception.LanbedexExceptionHandler;
import com.lanbedex.dm.framework.exception.LanbedexExceptionHandler_MembersInjector;
import com.lanbedex.dm.framework.forms.callouts.FormCalloutLoader;
import com.lanbedex.dm.framework.forms.callouts.FormCalloutLoader_MembersInjector;
import com.lanbedex.dm.framework.forms.index.FormIndexActivity;
import com.lanbedex.dm.framework.forms.index.FormIndexActivity_MembersInjector;
import com.lanbedex.dm.framework.forms.instance.AssessmentInstanceContainerFragment;
import com.lanbedex.dm.framework.forms.instance.AssessmentInstanceContainerFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.instance.BaseFormInstanceContainerFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.instance.CaseFormInstanceContainerFragment;
import com.lanbedex.dm.framework.forms.instance.CaseFormInstanceContainerFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.instance.completed.CompletedFormDynamicScreenFragment;
import com.lanbedex.dm.framework.forms.instance.completed.CompletedFormDynamicScreenFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.instance.completed.CompletedFormViewModel;
import com.lanbedex.dm.framework.forms.instance.completed.CompletedFormViewModel_MembersInjector;
import com.lanbedex.dm.framework.forms.overview.FormFilterPreferences;
import com.lanbedex.dm.framework.forms.overview.FormOverviewFilterFragment;
import com.lanbedex.dm.framework.forms.overview.FormOverviewFilterFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.overview.FormOverviewFragment;
import com.lanbedex.dm.framework.forms.overview.FormOverviewFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.overview.FormQuestionsActivity;
import com.lanbedex.dm.framework.forms.overview.FormQuestionsActivity_MembersInjector;
import com.lanbedex.dm.framework.forms.overview.FormQuestionsFilterActivity;
import com.lanbedex.dm.framework.forms.overview.FormQuestionsFilterActivity_MembersInjector;
import com.lanbedex.dm.framework.forms.types.AssessmentFormTypesViewModel;
import com.lanbedex.dm.framework.forms.types.AssessmentTypesContainerFragment;
import com.lanbedex.dm.framework.forms.types.BaseFormTypesContainerFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.types.BaseFormTypesViewModel;
import com.lanbedex.dm.framework.forms.types.BaseFormTypesViewModel_MembersInjector;
import com.lanbedex.dm.framework.forms.types.CaseFormTypesContainerFragment;
import com.lanbedex.dm.framework.forms.types.CaseFormTypesViewModel;
import com.lanbedex.dm.framework.json.AddClientLoader;
import com.lanbedex.dm.framework.json.AddClientLoader_MembersInjector;
import com.lanbedex.dm.framework.json.AttachmentsLoader;
import com.lanbedex.dm.framework.json.AttachmentsLoader_MembersInjector;
import com.lanbedex.dm.framework.json.CasesLoader;
import com.lanbedex.dm.framework.json.CasesLoader_MembersInjector;
import com.lanbedex.dm.framework.json.ClientLoader;
import com.lanbedex.dm.framework.json.ClientLoader_MembersInjector;
import com.lanbedex.dm.framework.json.DocumentsLoader;
import com.lanbedex.dm.framework.json.DocumentsLoader_MembersInjector;
import com.lanbedex.dm.framework.json.EmergencyCaseLoader;
import com.lanbedex.dm.framework.json.EmergencyCaseLoader_MembersInjector;
import com.lanbedex.dm.framework.json.InvestigationLoader;
import com.lanbedex.dm.framework.json.InvestigationLoader_MembersInjector;
import com.lanbedex.dm.framework.json.JSONConfiguration;
import com.lanbedex.dm.framework.json.JSONConfiguration_MembersInjector;
import com.lanbedex.dm.framework.json.JSONSearchDetails;
import com.lanbedex.dm.framework.json.JSONSearchDetails_MembersInjector;
import com.lanbedex.dm.framework.json.MessagesLoader;
import com.lanbedex.dm.framework.json.MessagesLoader_MembersInjector;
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
import com.lanbedex.dm.framework.listeners.BaseNewFormInstanceClickListener;
import com.lanbedex.dm.framework.listeners.BaseNewFormInstanceClickListener_MembersInjector;
import com.lanbedex.dm.framework.listeners.DeleteReminderListener;
import com.lanbedex.dm.framework.listeners.DeleteReminderListener_MembersInjector;
import com.lanbedex.dm.framework.listeners.EditReminderListener;
import com.lanbedex.dm.framework.listeners.GetPhotoListener;
import com.lanbedex.dm.framework.listeners.GetPhotoListener_MembersInjector;
import com.lanbedex.dm.framework.listeners.LogoutListener;
import com.lanbedex.dm.framework.listeners.LogoutListener_MembersInjector;
import com.lanbedex.dm.framework.listeners.NewAssessmentInstanceClickListener;
import com.lanbedex.dm.framework.listeners.NewAssessmentInstanceClickListener_MembersInjector;
import com.lanbedex.dm.framework.listeners.NewFormInstanceClickListener;
import com.lanbedex.dm.framework.listeners.OnURLClickListener;
import com.lanbedex.dm.framework.listeners.OnURLClickListener_MembersInjector;
import com.lanbedex.dm.framework.listeners.ToggleOpenReminderListener;
import com.lanbedex.dm.framework.listeners.ToggleOpenReminderListener_MembersInjector;
import com.lanbedex.dm.framework.listeners.VisitRowClickListener;
import com.lanbedex.dm.framework.listeners.VisitRowClickListener_MembersInjector;
import com.lanbedex.dm.framework.login.BiometricAuthenticator;
import com.lanbedex.dm.framework.login.LoggedOutActivity;
import com.lanbedex.dm.framework.login.LoggedOutActivity_MembersInjector;
import com.lanbedex.dm.framework.login.LoginAuthenticatorConfig;
import com.lanbedex.dm.framework.login.LoginOperationLogger;
import com.lanbedex.dm.framework.login.LoginOperationLogger_Factory;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration_Factory;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.masterdetail.TopLevelMasterDetailsFragment;
import com.lanbedex.dm.framework.messaging.BaseMessagingNotificationService;
import com.lanbedex.dm.framework.messaging.BaseMessagingNotificationService_MembersInjector;
import com.lanbedex.dm.framework.messaging.MessagingRegistration;
import com.lanbedex.dm.framework.messaging.MessagingRegistration_MembersInjector;
import com.lanbedex.dm.framework.multifactorauth.MultiFactorAuthenticationViewModel;
import com.lanbedex.dm.framework.multifactorauth.MultiFactorAuthenticationViewModel_MembersInjector;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil_MembersInjector;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil_MembersInjector;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager_MembersInjector;
import com.lanbedex.dm.framework.networking.HTTPAsyncTask;
import com.lanbedex.dm.framework.networking.HTTPAsyncTask_MembersInjector;
import com.lanbedex.dm.framework.networking.HTTPUtil;
import com.lanbedex.dm.framework.networking.HTTPUtil_MembersInjector;
import com.lanbedex.dm.framework.networking.LoginRequestUtil;
import com.lanbedex.dm.framework.networking.LoginRequestUtil_MembersInjector;
import com.lanbedex.dm.framework.networking.NetworkStatusIndicatorReceiver;
import com.lanbedex.dm.framework.networking.NetworkStatusIndicatorReceiver_MembersInjector;
import com.lanbedex.dm.framework.networking.OnlineIndicatorClickListener;
import com.lanbedex.dm.framework.networking.requests.ConfigurationRequest;
import com.lanbedex.dm.framework.networking.requests.OfflineDataRequest;
import com.lanbedex.dm.framework.notes.BaseNoteFragment_MembersInjector;
import com.lanbedex.dm.framework.notes.HiddenNarrativeNoteFragment;
import com.lanbedex.dm.framework.notes.HiddenNarrativeNoteViewModel;
import com.lanbedex.dm.framework.notes.HiddenNarrativeNoteViewModel_MembersInjector;
import com.lanbedex.dm.framework.notes.NoteDetailsOverlayFragment;
import com.lanbedex.dm.framework.notes.NoteDetailsOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.notes.NoteFragment;
import com.lanbedex.dm.framework.notes.NoteFragment_MembersInjector;
import com.lanbedex.dm.framework.notes.NoteTabFragment;
import com.lanbedex.dm.framework.notes.NoteTabFragment_MembersInjector;
import com.lanbedex.dm.framework.notes.NoteTabViewModel;
import com.lanbedex.dm.framework.notes.NoteTabViewModel_MembersInjector;
import com.lanbedex.dm.framework.notes.SelectNoteTypeOverlayFragment;
import com.lanbedex.dm.framework.participants.ParticipantDetailsOverlayFragment;
import com.lanbedex.dm.framework.participants.ParticipantDetailsOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.participants.ParticipantTabFragment;
import com.lanbedex.dm.framework.participants.ParticipantTabFragment_MembersInjector;
import com.lanbedex.dm.framework.personsearch.AddClientOverlayFragment;
import com.lanbedex.dm.framework.personsearch.AddClientOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.personsearch.AddPersonOverlayFragment;
import com.lanbedex.dm.framework.personsearch.AddPersonOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.personsearch.PersonSearchResultsDetailFragment;
import com.lanbedex.dm.framework.personsearch.PersonSearchResultsDetailFragment_MembersInjector;
import com.lanbedex.dm.framework.personsearch.PersonSearchResultsFragment;
import com.lanbedex.dm.framework.personsearch.PersonSearchResultsListFragment;
import com.lanbedex.dm.framework.personsearch.PersonSearchResultsListFragment_MembersInjector;
import com.lanbedex.dm.framework.personsearch.RegisterClientOverlayFragment;
import com.lanbedex.dm.framework.personsearch.RegisterClientOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.phonenumbersbottomsheet.PhoneNumberBottomSheet;
import com.lanbedex.dm.framework.phonenumbersbottomsheet.PhoneNumberBottomSheet_MembersInjector;
import com.lanbedex.dm.framework.reminders.ReminderOverlayFragment;
import com.lanbedex.dm.framework.reminders.ReminderOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.storyboards.CompleteStoryboardUploadHandler;
import com.lanbedex.dm.framework.storyboards.CompleteStoryboardUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.storyboards.CreateStoryboardViewModel;
import com.lanbedex.dm.framework.storyboards.CreateStoryboardViewModel_MembersInjector;
import com.lanbedex.dm.framework.storyboards.FrameUploadHandler;
import com.lanbedex.dm.framework.storyboards.FrameUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardDetailsFragment;
import com.lanbedex.dm.framework.storyboards.StoryboardDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardFragment;
import com.lanbedex.dm.framework.storyboards.StoryboardFragment_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardFrameFragment;
import com.lanbedex.dm.framework.storyboards.StoryboardFrameFragment_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardFrameOrderUploadHandler;
import com.lanbedex.dm.framework.storyboards.StoryboardFrameOrderUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardFrameViewModel;
import com.lanbedex.dm.framework.storyboards.StoryboardFrameViewModel_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardTabFragment;
import com.lanbedex.dm.framework.storyboards.StoryboardTabFragment_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardUploadHandler;
import com.lanbedex.dm.framework.storyboards.StoryboardUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.storyboards.StoryboardViewModel;
import com.lanbedex.dm.framework.storyboards.StoryboardViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.AddressesMapActivity;
import com.lanbedex.dm.framework.ui.activities.AddressesMapActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.AssessmentDetailsOverlayActivity;
import com.lanbedex.dm.framework.ui.activities.BaseActivity;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.BaseLoginActivity;
import com.lanbedex.dm.framework.ui.activities.BaseLoginActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.CameraActivity;
import com.lanbedex.dm.framework.ui.activities.CameraActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.DMDrawActivity;
import com.lanbedex.dm.framework.ui.activities.DMDrawActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.DMViewImageActivity;
import com.lanbedex.dm.framework.ui.activities.DMViewImageActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.ExpectationsOverlayFragment;
import com.lanbedex.dm.framework.ui.activities.ExpectationsOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.FormDetailsOverlayActivity;
import com.lanbedex.dm.framework.ui.activities.FormOverlayActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.MainActivity;
import com.lanbedex.dm.framework.ui.activities.OfflineCapableLoginActivity;
import com.lanbedex.dm.framework.ui.activities.OfflineCapableLoginActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.RefreshDataActivity;
import com.lanbedex.dm.framework.ui.activities.RefreshDataActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.TextOverlayActivity;
import com.lanbedex.dm.framework.ui.activities.TextOverlayActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.UploadErrorOverlayActivity;
import com.lanbedex.dm.framework.ui.activities.UploadErrorOverlayActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.ViewClientFragment;
import com.lanbedex.dm.framework.ui.dialogs.AttachmentsListDialog;
import com.lanbedex.dm.framework.ui.dialogs.AttachmentsListDialog_MembersInjector;
import com.lanbedex.dm.framework.ui.dialogs.DataRefreshCountdownDialog;
import com.lanbedex.dm.framework.ui.dialogs.DataRefreshCountdownDialog_MembersInjector;
import com.lanbedex.dm.framework.ui.dialogs.DataUploadDialog;
import com.lanbedex.dm.framework.ui.dialogs.DataUploadDialog_MembersInjector;
import com.lanbedex.dm.framework.ui.dialogs.MediaFileFlagDialog;
import com.lanbedex.dm.framework.ui.dialogs.MediaFileFlagDialog_MembersInjector;
import com.lanbedex.dm.framework.ui.dialogs.OpenCameraDialog;
import com.lanbedex.dm.framework.ui.dialogs.OpenCameraDialog_MembersInjector;
import com.lanbedex.dm.framework.ui.dialogs.PasswordUnlockDialogFragment;
import com.lanbedex.dm.framework.ui.dialogs.PasswordUnlockDialogFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.dialogs.ReminderDeleteDialog;
import com.lanbedex.dm.framework.ui.dialogs.ReminderDeleteDialog_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.AddressDetailsFragment;
import com.lanbedex.dm.framework.ui.fragments.AddressDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.AssessmentTypesFragment;
import com.lanbedex.dm.framework.ui.fragments.AttachmentFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.AudioAttachmentFragment;
import com.lanbedex.dm.framework.ui.fragments.AudioAttachmentFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseFormTypesFragment;
import com.lanbedex.dm.framework.ui.fragments.BaseFormTypesFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseTabbedDetailFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.CaseDetailsTabFragment;
import com.lanbedex.dm.framework.ui.fragments.CaseDetailsTabFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.CaseSearchResultsFragment;
import com.lanbedex.dm.framework.ui.fragments.CaseSearchResultsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.CaseSelectFragment;
import com.lanbedex.dm.framework.ui.fragments.CaseSelectFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientAddressesFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientAddressesFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientDetailsFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientLinkListFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientLinkListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientListFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientMultiSelectFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientMultiSelectFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientPhoneNumbersFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientPhoneNumbersFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientRelationshipTabFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientRelationshipTabFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ClientTabFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientTabFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.CreateRelationshipOverlayFragment;
import com.lanbedex.dm.framework.ui.fragments.CreateRelationshipOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.DemoSettingsPreferenceFragment;
import com.lanbedex.dm.framework.ui.fragments.DemoSettingsPreferenceFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.DocumentsTabFragment;
import com.lanbedex.dm.framework.ui.fragments.EmergencyCaseDetailsFragment;
import com.lanbedex.dm.framework.ui.fragments.EmergencyCaseDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.EmergencyCaseListFragment;
import com.lanbedex.dm.framework.ui.fragments.EmergencyCaseListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ExpectationsTabFragment;
import com.lanbedex.dm.framework.ui.fragments.ExpectationsTabFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.FormClientSearchListFragment;
import com.lanbedex.dm.framework.ui.fragments.FormClientSearchListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.FormClientSearchLocalFragment;
import com.lanbedex.dm.framework.ui.fragments.FormClientSearchLocalFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.FormClientSearchRemoteListFragment;
import com.lanbedex.dm.framework.ui.fragments.FormClientSearchRemoteListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment;
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.FormTypesFragment;
import com.lanbedex.dm.framework.ui.fragments.ImageAttachmentFragment;
import com.lanbedex.dm.framework.ui.fragments.ImageAttachmentFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.LockableDetailsFragment;
import com.lanbedex.dm.framework.ui.fragments.LockableDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.MapFragment;
import com.lanbedex.dm.framework.ui.fragments.MapFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.MessagesFragment;
import com.lanbedex.dm.framework.ui.fragments.MessagesFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.NewCaseOverlayFragment;
import com.lanbedex.dm.framework.ui.fragments.NewCaseOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.PersonDetailsFragment;
import com.lanbedex.dm.framework.ui.fragments.PersonDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.PhoneNumberDetailsOverlayFragment;
import com.lanbedex.dm.framework.ui.fragments.PhoneNumberDetailsOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.PhotoPreviewOverlayFragment;
import com.lanbedex.dm.framework.ui.fragments.PhotoPreviewOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.PreferencesFragment;
import com.lanbedex.dm.framework.ui.fragments.PreferencesFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ReminderListFragment;
import com.lanbedex.dm.framework.ui.fragments.ReminderListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ReminderTabFragment;
import com.lanbedex.dm.framework.ui.fragments.SpinnerMultiSelectFragment;
import com.lanbedex.dm.framework.ui.fragments.UnknownAttachmentFragment;
import com.lanbedex.dm.framework.ui.fragments.UnknownAttachmentFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.VideoAttachmentFragment;
import com.lanbedex.dm.framework.ui.fragments.VideoAttachmentFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.ViewAttachmentsFragment;
import com.lanbedex.dm.framework.ui.fragments.ViewAttachmentsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.VisitDetailFragment;
import com.lanbedex.dm.framework.ui.fragments.VisitDetailFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.VisitListFragment;
import com.lanbedex.dm.framework.ui.fragments.VisitListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.VisitPanelFragment;
import com.lanbedex.dm.framework.ui.fragments.VisitPanelFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.AssessmentInstanceDetailsViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.BaseFormInstanceDetailsViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.CasesSearchFormViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.CasesSearchFormViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.DataSyncLogOutViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.DataSyncLogOutViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.EditDynamicTableViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.EditDynamicTableViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.EmergencyCaseDetailsViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.EmergencyCaseDetailsViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.FormInstanceDetailsViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.FormInstanceViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.FormInstanceViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.LoginViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.RefreshDataViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.RefreshDataViewModel_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.TransferEmergencyCaseViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.TransferEmergencyCaseViewModel_MembersInjector;
import com.lanbedex.dm.framework.upload.AddressUploadHandler;
import com.lanbedex.dm.framework.upload.AddressUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.AssessmentInstanceUploadHandler;
import com.lanbedex.dm.framework.upload.AssessmentInstanceUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.CaseClientUploadHandler;
import com.lanbedex.dm.framework.upload.CaseClientUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.CaseExpectationsUploadHandler;
import com.lanbedex.dm.framework.upload.CaseExpectationsUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.CaseImageUploadHandler;
import com.lanbedex.dm.framework.upload.CaseImageUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.CaseUploadHandler;
import com.lanbedex.dm.framework.upload.CaseUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.ClientImageUploadHandler;
import com.lanbedex.dm.framework.upload.ClientImageUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.ClientUploadHandler;
import com.lanbedex.dm.framework.upload.ClientUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.CompleteNoteUploadHandler;
import com.lanbedex.dm.framework.upload.CompleteNoteUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.DynamicScreenItemUploadHandler;
import com.lanbedex.dm.framework.upload.DynamicScreenItemUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.DynamicTableUploadHandler;
import com.lanbedex.dm.framework.upload.DynamicTableUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.EmergencyCaseUploadHandler;
import com.lanbedex.dm.framework.upload.EmergencyCaseUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.FormInstanceUploadHandler;
import com.lanbedex.dm.framework.upload.FormInstanceUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.InitialResponseUpdateHandler;
import com.lanbedex.dm.framework.upload.InitialResponseUpdateHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.MediaFileAnnotationUploadHandler;
import com.lanbedex.dm.framework.upload.MediaFileAnnotationUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.MediaFileFlagUploadHandler;
import com.lanbedex.dm.framework.upload.MediaFileFlagUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.MediaFileUploadHandler;
import com.lanbedex.dm.framework.upload.MediaFileUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.NoteUploadHandler;
import com.lanbedex.dm.framework.upload.NoteUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.ParticipantUploadHandler;
import com.lanbedex.dm.framework.upload.ParticipantUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.PersonUploadHandler;
import com.lanbedex.dm.framework.upload.PersonUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.PhoneNumberUploadHandler;
import com.lanbedex.dm.framework.upload.PhoneNumberUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.RegisterClientCaseUploadHandler;
import com.lanbedex.dm.framework.upload.RegisterClientCaseUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.RelationshipUploadHandler;
import com.lanbedex.dm.framework.upload.RelationshipUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.ReminderUploadHandler;
import com.lanbedex.dm.framework.upload.ReminderUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.upload.UploadAsyncTask;
import com.lanbedex.dm.framework.upload.UploadAsyncTask_MembersInjector;
import com.lanbedex.dm.framework.upload.VisitScheduleUploadHandler;
import com.lanbedex.dm.framework.upload.VisitScheduleUploadHandler_MembersInjector;
import com.lanbedex.dm.framework.utils.ActionBarUtil;
import com.lanbedex.dm.framework.utils.ActionBarUtil_MembersInjector;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil_MembersInjector;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.BootstrapProperties_MembersInjector;
import com.lanbedex.dm.framework.utils.CameraUtil;
import com.lanbedex.dm.framework.utils.CameraUtil_MembersInjector;
import com.lanbedex.dm.framework.utils.DefensiveURLSpan;
import com.lanbedex.dm.framework.utils.DefensiveURLSpan_MembersInjector;
import com.lanbedex.dm.framework.utils.DialogUtil;
import com.lanbedex.dm.framework.utils.EncryptMediaFileAsyncTask;
import com.lanbedex.dm.framework.utils.EncryptMediaFileAsyncTask_MembersInjector;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.FormGenerator_MembersInjector;
import com.lanbedex.dm.framework.utils.ImageDownloadUtil;
import com.lanbedex.dm.framework.utils.ImageDownloadUtil_MembersInjector;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.LocationUtil_MembersInjector;
import com.lanbedex.dm.framework.utils.ReminderFilterUtil;
import com.lanbedex.dm.framework.utils.SecurityUtil;
import com.lanbedex.dm.framework.utils.SecurityUtil_MembersInjector;
import com.lanbedex.dm.framework.views.SavedPersonDropDown;
import com.lanbedex.dm.framework.views.SavedPersonDropDown_MembersInjector;
import com.lanbedex.dm.framework.views.attachments.AttachmentContainer;
import com.lanbedex.dm.framework.views.network.OnlineIndicator;
import com.lanbedex.dm.framework.views.network.OnlineIndicator_MembersInjector;
import com.lanbedex.dm.framework.visit.ScheduleOverlayFragment;
import com.lanbedex.dm.framework.visit.ScheduleOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.visit.VisitAddAddressFragment;
import com.lanbedex.dm.framework.visit.VisitAddAddressFragment_MembersInjector;
import com.lanbedex.dm.framework.visit.VisitAddressSelectFragment;
import com.lanbedex.dm.framework.visit.VisitAddressSelectFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.raltalor.collect.android.logic.FormHelpPreference;

/**
 * Entry point for the Lanbedex object graph. It cannot be instantiated, so the only way to get a
 * component is through builder().
 */
public final class DaggerLanbedexComponent {
  private DaggerLanbedexComponent() {}

  /**
   * Each call returns a new Builder with no module set, so builders never share state. Two
   * builders given the same module still yield separate components, each with its own pair of
   * DoubleCheck providers and so its own cached RedirectAuthConfiguration and
   * LoginOperationLogger.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single module the component needs. lanbedexModule() may be called more than once
   * before build(); each call overwrites the field, so the last module passed is the one every
   * injection reads.
   */
  public static final class Builder {
    private LanbedexModule lanbedexModule;

    /**
     * Private, so a Builder can only be created inside DaggerLanbedexComponent.
     */
    private Builder() {}

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null argument, so a missing
     * module fails here at the call site instead of later in build(). The method returns this,
     * which lets the usual chain builder().lanbedexModule(m).build() compile into one expression.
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
   * Holds one LanbedexModule for its whole lifetime. Most bindings below are built anew on every call
   * and are not cached. Only the two DoubleCheck-wrapped providers keep a single instance per
   * component.
   */
  private static final class LanbedexComponentImpl implements LanbedexComponent {
    /**
     * Every dependency handed out by the helpers below is read from this one module, either
     * through the static LanbedexModule_ factory helpers or by calling its methods directly. The
     * field is final and set once in the constructor, so swapping modules means building a new
     * component.
     */
    private final LanbedexModule lanbedexModule;

    private final LanbedexComponentImpl lanbedexComponentImpl = this;

    /**
     * Supplies the module's Context to the RedirectAuthConfiguration factory built in
     * initialize(). The other bindings that need a context, such as loginAuthenticatorConfig() and
     * formHelpPreference(), call LanbedexModule_ContextFactory.context() directly instead of going
     * through this provider.
     */
    private Provider<Context> contextProvider;

    /**
     * After initialize() this is a DoubleCheck provider, so the first get() builds a
     * RedirectAuthConfiguration and every later get() on this component returns that same object.
     * BaseLoginActivity, OfflineCapableLoginActivity, LockableDetailsFragment and
     * LoggedOutActivity therefore share one instance; a second component from another build() call
     * would hold its own.
     */
    private Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider;

    /**
     * Also DoubleCheck-wrapped, so RefreshDataViewModel, LoginViewModel, LoginRequestUtil and
     * OfflineCapableLoginActivity all receive the same LoginOperationLogger from one component.
     * Any state the logger keeps is visible to all four, in whatever order they are injected.
     */
    private Provider<LoginOperationLogger> loginOperationLoggerProvider;

    /**
     * The helpers read lanbedexModule and the provider fields, so the module has to be stored and
     * initialize() has to run before the first inject call. Both happen here, which means a
     * component returned by build() is ready to use with no further setup step.
     */
    private LanbedexComponentImpl(LanbedexModule lanbedexModuleParam) {
      this.lanbedexModule = lanbedexModuleParam;
      initialize(lanbedexModuleParam);
    }

    /**
     * Two module calls per use: the Lanbedex preferences are fetched first and then passed in to
     * derive the returned SharedPreferences. Nothing is cached, so each caller triggers both calls
     * again.
     */
    private SharedPreferences sharedPreferences() {
      // Its only callers are attachmentAnnotationsPreference(), addressConfig() and
      // placementClientLoader(), so changing how this value is derived affects those three
      // bindings and nothing that is injected with the plain Lanbedex preferences.
      return LanbedexModule_ProvideSharedPreferencesFactory.provideSharedPreferences(lanbedexModule,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    private AttachmentAnnotationsPreference attachmentAnnotationsPreference() {
      // A new wrapper per call: JSONConfiguration, ViewAttachmentsFragment and
      // MediaFileAnnotationUploadHandler each get a separate AttachmentAnnotationsPreference. Any
      // setting they share has to live in the SharedPreferences passed in, since the three wrapper
      // objects are constructed independently.
      return new AttachmentAnnotationsPreference(sharedPreferences());
    }

    private AddressConfig addressConfig() {
      // Built fresh per call on the derived preferences. Its only consumers here are
      // JSONConfiguration and AddressDetailsFragment, which therefore hold distinct AddressConfig
      // objects over whatever SharedPreferences sharedPreferences() returned for each.
      return new AddressConfig(sharedPreferences());
    }

    private FirebaseAnalytics firebaseAnalytics() {
      // The application is fetched from the module first and then passed into provideAnalytics().
      // The result is used only to build the AnalyticsTracker; no helper injects a
      // FirebaseAnalytics on its own.
      return lanbedexModule.provideAnalytics(LanbedexModule_ApplicationFactory.application(lanbedexModule));
    }

    private AnalyticsTracker analyticsTracker() {
      // Each call costs three module lookups: the application and the FirebaseAnalytics inside
      // firebaseAnalytics(), then the Lanbedex preferences. Nothing is cached here, so a helper
      // such as injectToggleOpenReminderListener that asks for one tracker repeats all three, and
      // whether trackers end up shared depends only on the module's factories.
      return LanbedexModule_ProvideAnalyticsTrackerFactory.provideAnalyticsTracker(lanbedexModule, firebaseAnalytics(),
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    /**
     * Built directly from the Lanbedex preferences rather than the derived SharedPreferences used by
     * the address and annotation wrappers. Changing which preferences it reads changes where its
     * settings live.
     */
    private BiometricAuthenticator biometricAuthenticator() {
      // Users are the two login activity helpers and injectLockableDetailsFragment, and each
      // injection receives its own authenticator object because this method constructs one every
      // time it runs.
      return new BiometricAuthenticator(
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    private LoginAuthenticatorConfig loginAuthenticatorConfig() {
      // Reads the context straight from LanbedexModule_ContextFactory rather than through
      // contextProvider. Only injectBaseLoginActivity and injectOfflineCapableLoginActivity call
      // this, and each gets a new LoginAuthenticatorConfig.
      return new LoginAuthenticatorConfig(LanbedexModule_ContextFactory.context(lanbedexModule));
    }

    private BaseLogoutRequestUtil baseLogoutRequestUtil() {
      // Passes the module's application into its logout factory and caches nothing. Every helper
      // that sets a logout util calls this afresh: the BaseActivity-based activities,
      // SessionTimer, LogoutListener, both exception handlers, the master-details fragments,
      // LoggedOutActivity and DataSyncLogOutViewModel. Each call is two module lookups, one for
      // the application and one for the logout util.
      return LanbedexModule_ProvideLogoutRequestUtilFactory.provideLogoutRequestUtil(lanbedexModule,
          LanbedexModule_ApplicationFactory.application(lanbedexModule));
    }

    /**
     * Reads the Lanbedex preferences directly, as do DocumentFilterPreference and
     * BiometricAuthenticator.
     */
    private FormFilterPreferences formFilterPreferences() {
      // Four helpers use it: FormQuestionsFilterActivity, FormQuestionsActivity,
      // FormOverviewFragment and FormOverviewFilterFragment. Each gets its own wrapper object, so
      // filter state that must be seen by more than one of them can only be shared through the
      // preferences underneath.
      return new FormFilterPreferences(
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    private FormHelpPreference formHelpPreference() {
      // Takes a Context, not preferences, unlike the other preference-style wrappers in this
      // class. FormOverviewFragment, FormQuestionsActivity, CasesLoader and InvestigationLoader
      // each receive a separate FormHelpPreference built here.
      return new FormHelpPreference(LanbedexModule_ContextFactory.context(lanbedexModule));
    }

    /**
     * The module decides which resolver to return. This component only supplies it with the Lanbedex
     * preferences.
     */
    private FormGenerator.FormWidgetResolver formWidgetResolver() {
      // Only injectFormGenerator asks for the resolver, so whatever the module decides to return
      // reaches form generation and no other injected type.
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
      // Only the refresh-data and login view model helpers call this, each right after
      // configurationRequest(). One such injection therefore makes six module calls for the two
      // requests: preferences, application and the provide method for each.
      return lanbedexModule.provideOfflineDataRequest(
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule),
          LanbedexModule_ApplicationFactory.application(lanbedexModule));
    }

    private PlacementClientLoader placementClientLoader() {
      // The one binding here that takes both preference objects, the derived one from
      // sharedPreferences() and the plain Lanbedex one. Building it makes four module calls: the
      // context, two inside sharedPreferences(), and one more for the Lanbedex preferences.
      return new PlacementClientLoader(LanbedexModule_ContextFactory.context(lanbedexModule), sharedPreferences(),
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    private PlacementRecordLoader placementRecordLoader() {
      // Calls placementClientLoader() every time, so each record loader owns its own client
      // loader. One record loader costs seven module calls: the server request util, the context,
      // four inside placementClientLoader(), and the Lanbedex preferences as the last argument.
      return new PlacementRecordLoader(LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule),
          LanbedexModule_ContextFactory.context(lanbedexModule), placementClientLoader(),
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    private DocumentFilterPreference documentFilterPreference() {
      // Used only by injectDocumentsTabViewModel, where it fills the view model's filter
      // preference; no other helper reads document filters.
      return new DocumentFilterPreference(
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LanbedexModule lanbedexModuleParam) {
      // Has to come first: the next statement hands contextProvider to
      // RedirectAuthConfiguration_Factory.create, and assigning this field afterwards would pass
      // null into that factory.
      this.contextProvider = LanbedexModule_ContextFactory.create(lanbedexModuleParam);
      // DoubleCheck.provider wraps the factory so the first get() builds the object and later
      // calls return it. The get() calls in the login, lock and logged-out helpers rely on this to
      // share one configuration per component.
      this.redirectAuthConfigurationProvider =
          DoubleCheck.provider(RedirectAuthConfiguration_Factory.create(contextProvider));
      // The logger factory takes no inputs, so nothing else needs to be ready before this line.
      // The wrapper gives the four users named on the field one shared logger.
      this.loginOperationLoggerProvider =
          DoubleCheck.provider(LoginOperationLogger_Factory.create());
    }

    /**
     * Each public inject override hands its argument to a private helper and ignores the returned
     * reference. The helper writes fields on the object in place, so the caller's own object is
     * what ends up populated.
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

    /**
     * Covers only the fields declared for BaseFormTypesFragment. AssessmentTypesFragment and
     * FormTypesFragment have their own overloads, and their helpers set the same single
     * preferences field through the same base injector.
     */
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

    @Override
    public void inject(BaseFormTypesViewModel baseFormTypesViewModel) {
      injectBaseFormTypesViewModel(baseFormTypesViewModel);
    }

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

    @Override
    public void inject(BaseLoginActivity baseLoginActivity) {
      injectBaseLoginActivity(baseLoginActivity);
    }

    /**
     * Java picks among these overloads by the argument's static type. A MainActivity held in a
     * BaseActivity variable lands here and gets only the three BaseActivity fields; in this class
     * that happens to match what inject(MainActivity) sets, but for subclasses such as
     * FormQuestionsActivity the extra fields would stay unset.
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
    public void inject(FormClientSearchLocalFragment formClientSearchLocalFragment) {
      injectFormClientSearchLocalFragment(formClientSearchLocalFragment);
    }

    @Override
    public void inject(FormClientSearchRemoteListFragment formClientSearchRemoteListFragment) {
      injectFormClientSearchRemoteListFragment(formClientSearchRemoteListFragment);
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
     * The parameter name does not restrict anything: any object whose static type is
     * BaseAttachmentsViewModel reaches this overload. AttachmentsTabViewModel has its own
     * overload, whose helper sets the same two base fields.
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

    @Override
    public void inject(AddressPredictionAdapter addressPredictionAdapter) {
      injectAddressPredictionAdapter(addressPredictionAdapter);
    }

    @Override
    public void inject(DetailsReminderAdapter detailsReminderAdapter) {
      injectDetailsReminderAdapter(detailsReminderAdapter);
    }

    @Override
    public void inject(MessageAdapter messageAdapter) {
      injectMessageAdapter(messageAdapter);
    }

    @Override
    public void inject(RelationshipTabAdapter relationshipTabAdapter) {
      injectRelationshipTabAdapter(relationshipTabAdapter);
    }

    @Override
    public void inject(AttachmentsTabFragment attachmentsTabFragment) {
      injectAttachmentsTabFragment(attachmentsTabFragment);
    }

    @Override
    public void inject(RecordAudioService recordAudioService) {
      injectRecordAudioService(recordAudioService);
    }

    @Override
    public void inject(Action action) {
      injectAction(action);
    }

    @Override
    public void inject(PersonCaseDetailsFragment personCaseDetailsFragment) {
      injectPersonCaseDetailsFragment(personCaseDetailsFragment);
    }

    @Override
    public void inject(PersonCasesTabFragment personCasesTabFragment) {
      injectPersonCasesTabFragment(personCasesTabFragment);
    }

    @Override
    public void inject(ViewCaseSummaryFragment viewCaseSummaryFragment) {
      injectViewCaseSummaryFragment(viewCaseSummaryFragment);
    }

    @Override
    public void inject(ContactPopup contactPopup) {
      injectContactPopup(contactPopup);
    }

    @Override
    public void inject(Visit visit) {
      injectVisit(visit);
    }

    @Override
    public void inject(DesigneeListViewModel designeeListViewModel) {
      injectDesigneeListViewModel(designeeListViewModel);
    }

    @Override
    public void inject(EmergencyCaseFormOverlayFragment emergencyCaseFormOverlayFragment) {
      injectEmergencyCaseFormOverlayFragment(emergencyCaseFormOverlayFragment);
    }

    @Override
    public void inject(BaseExceptionHandler baseExceptionHandler) {
      injectBaseExceptionHandler(baseExceptionHandler);
    }

    @Override
    public void inject(LanbedexExceptionHandler lanbedexExceptionHandler) {
      injectLanbedexExceptionHandler(lanbedexExceptionHandler);
    }

    @Override
    public void inject(FormCalloutLoader formCalloutLoader) {
      injectFormCalloutLoader(formCalloutLoader);
    }

    @Override
    public void inject(AddClientLoader addClientLoader) {
      injectAddClientLoader(addClientLoader);
    }

    @Override
    public void inject(DocumentsLoader documentsLoader) {
      injectDocumentsLoader(documentsLoader);
    }

    @Override
    public void inject(PersonLoader personLoader) {
      injectPersonLoader(personLoader);
    }

    @Override
    public void inject(RemindersLoader remindersLoader) {
      injectRemindersLoader(remindersLoader);
    }

    @Override
    public void inject(StoryboardLoader storyboardLoader) {
      injectStoryboardLoader(storyboardLoader);
    }

    @Override
    public void inject(VisitsLoader visitsLoader) {
      injectVisitsLoader(visitsLoader);
    }

    @Override
    public void inject(AddPersonListener addPersonListener) {
      injectAddPersonListener(addPersonListener);
    }

    @Override
    public void inject(DeleteReminderListener deleteReminderListener) {
      injectDeleteReminderListener(deleteReminderListener);
    }

    @Override
    public void inject(GetPhotoListener getPhotoListener) {
      injectGetPhotoListener(getPhotoListener);
    }

    @Override
    public void inject(VisitRowClickListener visitRowClickListener) {
      injectVisitRowClickListener(visitRowClickListener);
    }

    @Override
    public void inject(MessagingRegistration messagingRegistration) {
      injectMessagingRegistration(messagingRegistration);
    }

    @Override
    public void inject(MultiFactorAuthenticationViewModel multiFactorAuthenticationViewModel) {
      injectMultiFactorAuthenticationViewModel(multiFactorAuthenticationViewModel);
    }

    @Override
    public void inject(DocumentDownloadManager documentDownloadManager) {
      injectDocumentDownloadManager(documentDownloadManager);
    }

    @Override
    public void inject(HTTPAsyncTask httpAsyncTask) {
      injectHTTPAsyncTask(httpAsyncTask);
    }

    @Override
    public void inject(LoginRequestUtil loginRequestUtil) {
      injectLoginRequestUtil(loginRequestUtil);
    }

    @Override
    public void inject(HiddenNarrativeNoteFragment hiddenNarrativeNoteFragment) {
      injectHiddenNarrativeNoteFragment(hiddenNarrativeNoteFragment);
    }

    @Override
    public void inject(HiddenNarrativeNoteViewModel hiddenNarrativeNoteViewModel) {
      injectHiddenNarrativeNoteViewModel(hiddenNarrativeNoteViewModel);
    }

    @Override
    public void inject(NoteFragment noteFragment) {
      injectNoteFragment(noteFragment);
    }

    @Override
    public void inject(NoteTabFragment noteTabFragment) {
      injectNoteTabFragment(noteTabFragment);
    }

    @Override
    public void inject(ParticipantTabFragment participantTabFragment) {
      injectParticipantTabFragment(participantTabFragment);
    }

    @Override
    public void inject(PersonSearchResultsDetailFragment personSearchResultsDetailFragment) {
      injectPersonSearchResultsDetailFragment(personSearchResultsDetailFragment);
    }

    @Override
    public void inject(PersonSearchResultsListFragment personSearchResultsListFragment) {
      injectPersonSearchResultsListFragment(personSearchResultsListFragment);
    }

    @Override
    public void inject(PhoneNumberBottomSheet phoneNumberBottomSheet) {
      injectPhoneNumberBottomSheet(phoneNumberBottomSheet);
    }

    @Override
    public void inject(CompleteStoryboardUploadHandler completeStoryboardUploadHandler) {
      injectCompleteStoryboardUploadHandler(completeStoryboardUploadHandler);
    }

    @Override
    public void inject(CreateStoryboardViewModel createStoryboardViewModel) {
      injectCreateStoryboardViewModel(createStoryboardViewModel);
    }

    @Override
    public void inject(FrameUploadHandler frameUploadHandler) {
      injectFrameUploadHandler(frameUploadHandler);
    }

    @Override
    public void inject(StoryboardFragment storyboardFragment) {
      injectStoryboardFragment(storyboardFragment);
    }

    @Override
    public void inject(StoryboardFrameFragment storyboardFrameFragment) {
      injectStoryboardFrameFragment(storyboardFrameFragment);
    }

    @Override
    public void inject(StoryboardFrameOrderUploadHandler storyboardFrameOrderUploadHandler) {
      injectStoryboardFrameOrderUploadHandler(storyboardFrameOrderUploadHandler);
    }

    @Override
    public void inject(StoryboardFrameViewModel storyboardFrameViewModel) {
      injectStoryboardFrameViewModel(storyboardFrameViewModel);
    }

    @Override
    public void inject(StoryboardUploadHandler storyboardUploadHandler) {
      injectStoryboardUploadHandler(storyboardUploadHandler);
    }

    @Override
    public void inject(StoryboardViewModel storyboardViewModel) {
      injectStoryboardViewModel(storyboardViewModel);
    }

    @Override
    public void inject(RefreshDataActivity refreshDataActivity) {
      injectRefreshDataActivity(refreshDataActivity);
    }

    @Override
    public void inject(TextOverlayActivity textOverlayActivity) {
      injectTextOverlayActivity(textOverlayActivity);
    }

    @Override
    public void inject(AttachmentsListDialog attachmentsListDialog) {
      injectAttachmentsListDialog(attachmentsListDialog);
    }

    @Override
    public void inject(MediaFileFlagDialog mediaFileFlagDialog) {
      injectMediaFileFlagDialog(mediaFileFlagDialog);
    }

    @Override
    public void inject(OpenCameraDialog openCameraDialog) {
      injectOpenCameraDialog(openCameraDialog);
    }

    @Override
    public void inject(ReminderDeleteDialog reminderDeleteDialog) {
      injectReminderDeleteDialog(reminderDeleteDialog);
    }

    @Override
    public void inject(AssessmentTypesFragment assessmentTypesFragment) {
      injectAssessmentTypesFragment(assessmentTypesFragment);
    }

    @Override
    public void inject(AudioAttachmentFragment audioAttachmentFragment) {
      injectAudioAttachmentFragment(audioAttachmentFragment);
    }

    @Override
    public void inject(CaseDetailsTabFragment caseDetailsTabFragment) {
      injectCaseDetailsTabFragment(caseDetailsTabFragment);
    }

    @Override
    public void inject(ClientAddressesFragment clientAddressesFragment) {
      injectClientAddressesFragment(clientAddressesFragment);
    }

    @Override
    public void inject(ClientDetailsFragment clientDetailsFragment) {
      injectClientDetailsFragment(clientDetailsFragment);
    }

    @Override
    public void inject(ClientLinkListFragment clientLinkListFragment) {
      injectClientLinkListFragment(clientLinkListFragment);
    }

    @Override
    public void inject(ClientListFragment clientListFragment) {
      injectClientListFragment(clientListFragment);
    }

    @Override
    public void inject(ClientPhoneNumbersFragment clientPhoneNumbersFragment) {
      injectClientPhoneNumbersFragment(clientPhoneNumbersFragment);
    }

    @Override
    public void inject(ClientRelationshipTabFragment clientRelationshipTabFragment) {
      injectClientRelationshipTabFragment(clientRelationshipTabFragment);
    }

    @Override
    public void inject(ClientTabFragment clientTabFragment) {
      injectClientTabFragment(clientTabFragment);
    }

    @Override
    public void inject(DemoSettingsPreferenceFragment demoSettingsPreferenceFragment) {
      injectDemoSettingsPreferenceFragment(demoSettingsPreferenceFragment);
    }

    @Override
    public void inject(EmergencyCaseDetailsFragment emergencyCaseDetailsFragment) {
      injectEmergencyCaseDetailsFragment(emergencyCaseDetailsFragment);
    }

    @Override
    public void inject(EmergencyCaseListFragment emergencyCaseListFragment) {
      injectEmergencyCaseListFragment(emergencyCaseListFragment);
    }

    @Override
    public void inject(ExpectationsTabFragment expectationsTabFragment) {
      injectExpectationsTabFragment(expectationsTabFragment);
    }

    @Override
    public void inject(FormTypesFragment formTypesFragment) {
      injectFormTypesFragment(formTypesFragment);
    }

    @Override
    public void inject(ImageAttachmentFragment imageAttachmentFragment) {
      injectImageAttachmentFragment(imageAttachmentFragment);
    }

    @Override
    public void inject(MapFragment mapFragment) {
      injectMapFragment(mapFragment);
    }

    @Override
    public void inject(MessagesFragment messagesFragment) {
      injectMessagesFragment(messagesFragment);
    }

    @Override
    public void inject(NewCaseOverlayFragment newCaseOverlayFragment) {
      injectNewCaseOverlayFragment(newCaseOverlayFragment);
    }

    @Override
    public void inject(PersonDetailsFragment personDetailsFragment) {
      injectPersonDetailsFragment(personDetailsFragment);
    }

    @Override
    public void inject(PreferencesFragment preferencesFragment) {
      injectPreferencesFragment(preferencesFragment);
    }

    @Override
    public void inject(ReminderListFragment reminderListFragment) {
      injectReminderListFragment(reminderListFragment);
    }

    @Override
    public void inject(ReminderTabFragment reminderTabFragment) {
      injectReminderTabFragment(reminderTabFragment);
    }

    @Override
    public void inject(UnknownAttachmentFragment unknownAttachmentFragment) {
      injectUnknownAttachmentFragment(unknownAttachmentFragment);
    }

    @Override
    public void inject(VideoAttachmentFragment videoAttachmentFragment) {
      injectVideoAttachmentFragment(videoAttachmentFragment);
    }

    @Override
    public void inject(ViewAttachmentsFragment viewAttachmentsFragment) {
      injectViewAttachmentsFragment(viewAttachmentsFragment);
    }

    @Override
    public void inject(VisitDetailFragment visitDetailFragment) {
      injectVisitDetailFragment(visitDetailFragment);
    }

    @Override
    public void inject(VisitListFragment visitListFragment) {
      injectVisitListFragment(visitListFragment);
    }

    @Override
    public void inject(CasesSearchFormViewModel casesSearchFormViewModel) {
      injectCasesSearchFormViewModel(casesSearchFormViewModel);
    }

    @Override
    public void inject(EmergencyCaseDetailsViewModel emergencyCaseDetailsViewModel) {
      injectEmergencyCaseDetailsViewModel(emergencyCaseDetailsViewModel);
    }

    @Override
    public void inject(LoginViewModel loginViewModel) {
      injectLoginViewModel(loginViewModel);
    }

    @Override
    public void inject(RefreshDataViewModel refreshDataViewModel) {
      injectRefreshDataViewModel(refreshDataViewModel);
    }

    @Override
    public void inject(TransferEmergencyCaseViewModel transferEmergencyCaseViewModel) {
      injectTransferEmergencyCaseViewModel(transferEmergencyCaseViewModel);
    }

    @Override
    public void inject(AddressUploadHandler addressUploadHandler) {
      injectAddressUploadHandler(addressUploadHandler);
    }

    @Override
    public void inject(CaseExpectationsUploadHandler caseExpectationsUploadHandler) {
      injectCaseExpectationsUploadHandler(caseExpectationsUploadHandler);
    }

    @Override
    public void inject(CaseImageUploadHandler caseImageUploadHandler) {
      injectCaseImageUploadHandler(caseImageUploadHandler);
    }

    @Override
    public void inject(CaseUploadHandler caseUploadHandler) {
      injectCaseUploadHandler(caseUploadHandler);
    }

    @Override
    public void inject(ClientImageUploadHandler clientImageUploadHandler) {
      injectClientImageUploadHandler(clientImageUploadHandler);
    }

    @Override
    public void inject(ClientUploadHandler clientUploadHandler) {
      injectClientUploadHandler(clientUploadHandler);
    }

    @Override
    public void inject(CompleteNoteUploadHandler completeNoteUploadHandler) {
      injectCompleteNoteUploadHandler(completeNoteUploadHandler);
    }

    @Override
    public void inject(DynamicScreenItemUploadHandler dynamicScreenItemUploadHandler) {
      injectDynamicScreenItemUploadHandler(dynamicScreenItemUploadHandler);
    }

    @Override
    public void inject(DynamicTableUploadHandler dynamicTableUploadHandler) {
      injectDynamicTableUploadHandler(dynamicTableUploadHandler);
    }

    @Override
    public void inject(EmergencyCaseUploadHandler emergencyCaseUploadHandler) {
      injectEmergencyCaseUploadHandler(emergencyCaseUploadHandler);
    }

    @Override
    public void inject(FormInstanceUploadHandler formInstanceUploadHandler) {
      injectFormInstanceUploadHandler(formInstanceUploadHandler);
    }

    @Override
    public void inject(MediaFileAnnotationUploadHandler mediaFileAnnotationUploadHandler) {
      injectMediaFileAnnotationUploadHandler(mediaFileAnnotationUploadHandler);
    }

    @Override
    public void inject(MediaFileFlagUploadHandler mediaFileFlagUploadHandler) {
      injectMediaFileFlagUploadHandler(mediaFileFlagUploadHandler);
    }

    @Override
    public void inject(MediaFileUploadHandler mediaFileUploadHandler) {
      injectMediaFileUploadHandler(mediaFileUploadHandler);
    }

    @Override
    public void inject(NoteUploadHandler noteUploadHandler) {
      injectNoteUploadHandler(noteUploadHandler);
    }

    @Override
    public void inject(ParticipantUploadHandler participantUploadHandler) {
      injectParticipantUploadHandler(participantUploadHandler);
    }

    @Override
    public void inject(PersonUploadHandler personUploadHandler) {
      injectPersonUploadHandler(personUploadHandler);
    }

    @Override
    public void inject(PhoneNumberUploadHandler phoneNumberUploadHandler) {
      injectPhoneNumberUploadHandler(phoneNumberUploadHandler);
    }

    @Override
    public void inject(RegisterClientCaseUploadHandler registerClientCaseUploadHandler) {
      injectRegisterClientCaseUploadHandler(registerClientCaseUploadHandler);
    }

    @Override
    public void inject(RelationshipUploadHandler relationshipUploadHandler) {
      injectRelationshipUploadHandler(relationshipUploadHandler);
    }

    @Override
    public void inject(ReminderUploadHandler reminderUploadHandler) {
      injectReminderUploadHandler(reminderUploadHandler);
    }

    @Override
    public void inject(UploadAsyncTask uploadAsyncTask) {
      injectUploadAsyncTask(uploadAsyncTask);
    }

    @Override
    public void inject(VisitScheduleUploadHandler visitScheduleUploadHandler) {
      injectVisitScheduleUploadHandler(visitScheduleUploadHandler);
    }

    @Override
    public void inject(ActionBarUtil actionBarUtil) {
      injectActionBarUtil(actionBarUtil);
    }

    @Override
    public void inject(BaseImageUtil baseImageUtil) {
      injectBaseImageUtil(baseImageUtil);
    }

    @Override
    public void inject(BootstrapProperties bootstrapProperties) {
      injectBootstrapProperties(bootstrapProperties);
    }

    @Override
    public void inject(CameraUtil cameraUtil) {
      injectCameraUtil(cameraUtil);
    }

    @Override
    public void inject(EncryptMediaFileAsyncTask encryptMediaFileAsyncTask) {
      injectEncryptMediaFileAsyncTask(encryptMediaFileAsyncTask);
    }

    @Override
    public void inject(FormGenerator formGenerator) {
      injectFormGenerator(formGenerator);
    }

    @Override
    public void inject(ImageDownloadUtil imageDownloadUtil) {
      injectImageDownloadUtil(imageDownloadUtil);
    }

    @Override
    public void inject(LocationUtil locationUtil) {
      injectLocationUtil(locationUtil);
    }

    @Override
    public void inject(SecurityUtil securityUtil) {
      injectSecurityUtil(securityUtil);
    }

    @Override
    public void inject(OnlineIndicator onlineIndicator) {
      injectOnlineIndicator(onlineIndicator);
    }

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

    private InitialResponseUpdateHandler injectInitialResponseUpdateHandler(
        InitialResponseUpdateHandler instance) {
      // Only the server request util is set, read from the module's factory helper on every
      // injection.
      InitialResponseUpdateHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private ClientLoader injectClientLoader(ClientLoader instance) {
      // Sets the server request util alone; other loaders further down, such as CasesLoader, also
      // receive a file cache and preferences.
      ClientLoader_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private JSONConfiguration injectJSONConfiguration(JSONConfiguration instance) {
      // Both values are wrappers over the derived SharedPreferences from sharedPreferences(), not
      // the plain Lanbedex preferences. This one injection therefore makes four module calls for
      // preferences, two per wrapper, and gives the configuration object two separate wrappers.
      JSONConfiguration_MembersInjector.injectAttachmentAnnotationsPreference(instance, attachmentAnnotationsPreference());
      JSONConfiguration_MembersInjector.injectAddressConfig(instance, addressConfig());
      return instance;
    }

    private BaseMessagingNotificationService injectBaseMessagingNotificationService(
        BaseMessagingNotificationService instance) {
      // Receives the plain Lanbedex preferences only. MessagingRegistration, further down, gets
      // the same kind of preferences together with a server request util.
      BaseMessagingNotificationService_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private FormClientSearchListFragment injectFormClientSearchListFragment(
        FormClientSearchListFragment instance) {
      // This base search-list injector is also called by the local and remote search fragment
      // helpers below, before each adds its own placement record loader.
      FormClientSearchListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private FormClientSearchLocalFragment injectFormClientSearchLocalFragment(
        FormClientSearchLocalFragment instance) {
      FormClientSearchListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      // The base field is set first through FormClientSearchListFragment_MembersInjector, then
      // this class's record loader, which alone costs seven module calls because
      // placementRecordLoader() builds a new client loader every time.
      FormClientSearchLocalFragment_MembersInjector.injectPlacementRecordLoader(instance, placementRecordLoader());
      return instance;
    }

    private FormClientSearchRemoteListFragment injectFormClientSearchRemoteListFragment(
        FormClientSearchRemoteListFragment instance) {
      FormClientSearchListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      // Same shape as the local search fragment but through
      // FormClientSearchRemoteListFragment_MembersInjector. The two fragments never share a record
      // loader made here, since each call to placementRecordLoader() constructs a new one.
      FormClientSearchRemoteListFragment_MembersInjector.injectPlacementRecordLoader(instance, placementRecordLoader());
      return instance;
    }

    private BaseLoginActivity injectBaseLoginActivity(BaseLoginActivity instance) {
      // The redirect configuration is the component-wide cached object, the same one
      // LockableDetailsFragment and LoggedOutActivity get. The other five values here are produced
      // per injection, so a second login activity injection shares only this one field with the
      // first.
      BaseLoginActivity_MembersInjector.injectRedirectAuthConfiguration(instance, redirectAuthConfigurationProvider.get());
      BaseLoginActivity_MembersInjector.injectTracker(instance, analyticsTracker());
      BaseLoginActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      // The session comes from a direct module method call rather than a LanbedexModule_ factory
      // helper; FormQuestionsActivity and FormOverviewFragment obtain theirs the same way.
      BaseLoginActivity_MembersInjector.injectFormOverviewSession(instance, lanbedexModule.formOverviewSession());
      // biometricAuthenticator() constructs a new object on each call, so every login activity
      // injection holds its own authenticator.
      BaseLoginActivity_MembersInjector.injectBiometricAuthenticator(instance, biometricAuthenticator());
      BaseLoginActivity_MembersInjector.injectLoginAuthenticatorConfig(instance, loginAuthenticatorConfig());
      return instance;
    }

    private BaseFormTypesFragment injectBaseFormTypesFragment(
        BaseFormTypesFragment instance) {
      BaseFormTypesFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private BaseServerRequestUtil injectBaseServerRequestUtil(BaseServerRequestUtil instance) {
      // Three fields: a file cache util, the Lanbedex preferences and a tracker. The tracker alone
      // takes three module calls, so one injection makes five.
      BaseServerRequestUtil_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      BaseServerRequestUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseServerRequestUtil_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private LogoutListener injectLogoutListener(LogoutListener instance) {
      // One field, filled by baseLogoutRequestUtil(), which passes the module's application into
      // the logout factory.
      LogoutListener_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    private UserDatabase injectUserDatabase(UserDatabase instance) {
      // Uses injectLanbedexSharedPreferences rather than injectSharedPreferences; the field name
      // differs, but the value comes from the same factory helper used throughout this class.
      UserDatabase_MembersInjector.injectLanbedexSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private BaseActivity injectBaseActivity(BaseActivity instance) {
      // These three calls are the base sequence that each helper here using
      // BaseActivity_MembersInjector repeats, in this order, before any fields of its own:
      // preferences, logout util, file cache. That is four module calls, two of them inside
      // baseLogoutRequestUtil().
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private FormQuestionsFilterActivity injectFormQuestionsFilterActivity(
        FormQuestionsFilterActivity instance) {
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      // A second file cache util is set through this class's own injector after the BaseActivity
      // one, so the module's file cache factory is called twice for one activity; whether the two
      // fields hold the same object depends on that factory.
      FormQuestionsFilterActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      // The filter preferences are a new FormFilterPreferences on the Lanbedex preferences,
      // separate from the wrappers given to the overview fragments.
      FormQuestionsFilterActivity_MembersInjector.injectFormFilterPreferences(instance, formFilterPreferences());
      return instance;
    }

    private BaseAttachmentsViewModel injectBaseAttachmentsViewModel(
        BaseAttachmentsViewModel instance) {
      // Sets the same two values as injectAttachmentsTabViewModel, through the same base injector
      // and in the same order: server request util, then preferences.
      BaseAttachmentsViewModel_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      BaseAttachmentsViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private BaseFormTypesViewModel injectBaseFormTypesViewModel(
        BaseFormTypesViewModel instance) {
      // One preferences field. The assessment and case form-type view model helpers set this same
      // base field and nothing more.
      BaseFormTypesViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private BaseNewFormInstanceClickListener injectBaseNewFormInstanceClickListener(
        BaseNewFormInstanceClickListener instance) {
      // Three base fields: preferences, server request util and file cache.
      // NewFormInstanceClickListener gets exactly these three through the same injector.
      BaseNewFormInstanceClickListener_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseNewFormInstanceClickListener_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      BaseNewFormInstanceClickListener_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private FormIndexActivity injectFormIndexActivity(FormIndexActivity instance) {
      // Base sequence, then a second file cache util through FormIndexActivity_MembersInjector:
      // five module calls in all, one for preferences, two for the logout util and two file cache
      // lookups.
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      FormIndexActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private AssessmentTypeCategory injectAssessmentTypeCategory(
        AssessmentTypeCategory instance) {
      // A type from the db package that gets only the Lanbedex preferences; CaseFormTypeCategory
      // is filled the same way.
      AssessmentTypeCategory_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private NewAssessmentInstanceClickListener injectNewAssessmentInstanceClickListener(
        NewAssessmentInstanceClickListener instance) {
      // Each value is set twice, first through the base listener injector and then through this
      // class's injector, for six module calls in total. Nothing here passes one value to both
      // fields, so whether base and subclass fields hold the same objects depends on the module's
      // factories.
      BaseNewFormInstanceClickListener_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseNewFormInstanceClickListener_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      BaseNewFormInstanceClickListener_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      NewAssessmentInstanceClickListener_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      NewAssessmentInstanceClickListener_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      NewAssessmentInstanceClickListener_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private AssessmentInstanceUploadHandler injectAssessmentInstanceUploadHandler(
        AssessmentInstanceUploadHandler instance) {
      // Only the server request util is set.
      AssessmentInstanceUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private FormInstanceFragment injectFormInstanceFragment(FormInstanceFragment instance) {
      // Four values; the tracker is built by analyticsTracker(), so this injection makes six
      // module calls: preferences, file cache, server util and three for the tracker.
      FormInstanceFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      FormInstanceFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      FormInstanceFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      FormInstanceFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private AssessmentDetailsOverlayActivity injectAssessmentDetailsOverlayActivity(
        AssessmentDetailsOverlayActivity instance) {
      // The extra file cache util goes through FormOverlayActivity_MembersInjector, the same
      // injector FormDetailsOverlayActivity uses; no injector named for this activity is called.
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      FormOverlayActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private ClientMultiSelectFragment injectClientMultiSelectFragment(
        ClientMultiSelectFragment instance) {
      // Server util first, then preferences, both straight from module factory helpers with
      // nothing built in this class.
      ClientMultiSelectFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      ClientMultiSelectFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private FormOverviewFilterFragment injectFormOverviewFilterFragment(
        FormOverviewFilterFragment instance) {
      // Its single value is a freshly built FormFilterPreferences. Any state it shares with
      // FormOverviewFragment's own wrapper has to go through the underlying preferences, since the
      // two wrapper objects are constructed separately.
      FormOverviewFilterFragment_MembersInjector.injectFormFilterPreferences(instance, formFilterPreferences());
      return instance;
    }

    private FormOverviewFragment injectFormOverviewFragment(FormOverviewFragment instance) {
      // Four values: file cache, filter preferences, help preference and session. The help
      // preference is the one item here built from the module's Context rather than from
      // preferences.
      FormOverviewFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      FormOverviewFragment_MembersInjector.injectFormFilterPreferences(instance, formFilterPreferences());
      FormOverviewFragment_MembersInjector.injectFormHelpPreference(instance, formHelpPreference());
      // Same module method as the login activity's session. Sharing between the two depends
      // entirely on LanbedexModule.formOverviewSession().
      FormOverviewFragment_MembersInjector.injectFormOverviewSession(instance, lanbedexModule.formOverviewSession());
      return instance;
    }

    private FormQuestionsActivity injectFormQuestionsActivity(FormQuestionsActivity instance) {
      // After the BaseActivity sequence this sets five more fields. Counting module calls: four
      // for the base sequence, one for the second file cache, one for filter preferences, one for
      // the help preference's context, one for the session and three for the tracker, eleven in
      // all.
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      FormQuestionsActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      FormQuestionsActivity_MembersInjector.injectFormFilterPreferences(instance, formFilterPreferences());
      FormQuestionsActivity_MembersInjector.injectFormHelpPreference(instance, formHelpPreference());
      FormQuestionsActivity_MembersInjector.injectFormOverviewSession(instance, lanbedexModule.formOverviewSession());
      FormQuestionsActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private HeartBeatService injectHeartBeatService(HeartBeatService instance) {
      // Preferences and a server util, the same pair MessagingRegistration gets, in the same
      // order.
      HeartBeatService_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      HeartBeatService_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private SessionTimer injectSessionTimer(SessionTimer instance) {
      // Preferences plus a logout util; the logout util comes from baseLogoutRequestUtil(), so
      // each timer injection calls the module's logout factory again.
      SessionTimer_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      SessionTimer_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    private ClientAdapter injectClientAdapter(ClientAdapter instance) {
      // Only preferences; ClientListAdapter below also takes an image util and a server util.
      ClientAdapter_MembersInjector.injectSharedPreferences(instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private ClientListAdapter injectClientListAdapter(ClientListAdapter instance) {
      // Three module factory values and none built in this class: image util first, then
      // preferences, then server util.
      ClientListAdapter_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
      ClientListAdapter_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ClientListAdapter_MembersInjector.injectServerRequestUtil(instance,
          LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private ClientPagerAdapter injectClientPagerAdapter(ClientPagerAdapter instance) {
      // One of three pager adapters here that receive only the Lanbedex preferences; the
      // emergency-case and person-details pager adapters match it.
      ClientPagerAdapter_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private CaseClientUploadHandler injectCaseClientUploadHandler(
        CaseClientUploadHandler instance) {
      // Server request util only, with no preferences, unlike CaseUploadHandler, which receives
      // both.
      CaseClientUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private DocumentsTabAdapter injectDocumentsTabAdapter(DocumentsTabAdapter instance) {
      // File cache util and server util but no preferences. The documents view model also gets a
      // server util, yet takes its filter from documentFilterPreference().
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

    private ReminderAdapter injectReminderAdapter(ReminderAdapter instance) {
      // Image util, upload handler group and preferences. The group comes from the module's
      // factory helper, the same source ToggleOpenReminderListener, DeleteReminderListener and
      // ReminderDeleteDialog use for theirs.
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

    private UploadErrorsAdapter injectUploadErrorsAdapter(UploadErrorsAdapter instance) {
      // Image util, server util and upload handler group; unlike most adapters here it takes no
      // preferences.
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
      // The database additions come only from this direct module call; no other helper in this
      // class reads them.
      DatabaseHelper_MembersInjector.injectDatabaseAdditions(instance, lanbedexModule.provideDatabaseAdditions());
      DatabaseHelper_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private Case injectCase(Case instance) {
      // File cache, server util and preferences, in that order. CaseSummary gets the same cache
      // and preferences but no server util.
      Case_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      Case_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      Case_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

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
      // Like Client, CaseDao and ReminderDao, a Person gets only the Lanbedex preferences.
      Person_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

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
      // Filled entirely through BaseFormTypesViewModel_MembersInjector; no injector for the
      // subclass is called, so it ends up with exactly the base view model's one field.
      BaseFormTypesViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private AttachmentsTabViewModel injectAttachmentsTabViewModel(
        AttachmentsTabViewModel instance) {
      BaseAttachmentsViewModel_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      BaseAttachmentsViewModel_MembersInjector.injectSharedPreferences(instance,LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private CaseFormTypesViewModel injectCaseFormTypesViewModel(CaseFormTypesViewModel instance) {
      BaseFormTypesViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private AttachmentsLoader injectAttachmentsLoader(AttachmentsLoader instance) {
      // File cache and server util, with no preferences.
      AttachmentsLoader_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      AttachmentsLoader_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private CasesLoader injectCasesLoader(CasesLoader instance) {
      // Four fields, one of them a FormHelpPreference built from the module's Context.
      // InvestigationLoader receives the same four kinds of value in a different order.
      CasesLoader_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      CasesLoader_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      CasesLoader_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      CasesLoader_MembersInjector.injectFormHelpPreference(instance, formHelpPreference());
      return instance;
    }

    private EmergencyCaseLoader injectEmergencyCaseLoader(EmergencyCaseLoader instance) {
      // The three module values CasesLoader gets, without the help preference: server util, file
      // cache and preferences.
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
      // Server util, then preferences.
      MessagesLoader_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      MessagesLoader_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private NewFormInstanceClickListener injectNewFormInstanceClickListener(
        NewFormInstanceClickListener instance) {
      // Filled only through the base listener injector, so it gets the three base fields once
      // each; the assessment listener also runs its own injector and sets them a second time.
      BaseNewFormInstanceClickListener_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseNewFormInstanceClickListener_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      BaseNewFormInstanceClickListener_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private ToggleOpenReminderListener injectToggleOpenReminderListener(
        ToggleOpenReminderListener instance) {
      // Group, preferences and a tracker. The tracker adds three module calls, so this injection
      // makes five.
      ToggleOpenReminderListener_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      ToggleOpenReminderListener_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ToggleOpenReminderListener_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private ConnectionUtil injectConnectionUtil(ConnectionUtil instance) {
      ConnectionUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private HTTPUtil injectHTTPUtil(HTTPUtil instance) {
      // Four module values. The OkHttpClient comes from LanbedexModule_OkHttpClientFactory and is
      // set only here, so HTTPUtil is the one type in this component that receives an HTTP client.
      HTTPUtil_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      HTTPUtil_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
      HTTPUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      HTTPUtil_MembersInjector.injectOkHttpClient(instance, LanbedexModule_OkHttpClientFactory.okHttpClient(lanbedexModule));
      return instance;
    }

    private NetworkStatusIndicatorReceiver injectNetworkStatusIndicatorReceiver(NetworkStatusIndicatorReceiver instance) {
      NetworkStatusIndicatorReceiver_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private AddPersonOverlayFragment injectAddPersonOverlayFragment(AddPersonOverlayFragment instance) {
      AddPersonOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private AddressDetailsFragment injectAddressDetailsFragment(AddressDetailsFragment instance) {
      // Four values: upload group, tracker, preferences and an AddressConfig. The AddressConfig
      // wraps the derived preferences from sharedPreferences() while the preferences field gets
      // the plain Lanbedex ones, so the fragment holds two separately obtained preference values.
      AddressDetailsFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      AddressDetailsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      AddressDetailsFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      AddressDetailsFragment_MembersInjector.injectAddressConfig(instance, addressConfig());
      return instance;
    }

    private AnnotateActivity injectAnnotateActivity(AnnotateActivity instance) {
      // Runs the BaseActivity sequence, then DMDrawActivity's injector for a file cache and
      // preferences. No AnnotateActivity injector is called, so it ends up with exactly what
      // injectDMDrawActivity sets.
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      DMDrawActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      DMDrawActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private AttachmentDetailsFragment injectAttachmentDetailsFragment(AttachmentDetailsFragment instance) {
      AttachmentDetailsFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      AttachmentDetailsFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private PhoneNumberDetailsOverlayFragment injectPhoneNumberDetailsOverlayFragment(PhoneNumberDetailsOverlayFragment instance) {
      // Tracker, preferences and group. The overlay fragments for phone numbers, relationships and
      // participants all take these same three values, each in its own order.
      PhoneNumberDetailsOverlayFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      PhoneNumberDetailsOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      PhoneNumberDetailsOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private AddressesMapActivity injectAddressesMapActivity(AddressesMapActivity instance) {
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      AddressesMapActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private AssessmentInstanceContainerFragment injectAssessmentInstanceContainerFragment(
        AssessmentInstanceContainerFragment instance) {
      // Tracker and preferences go through the base container injector, while the upload group is
      // this class's own field. CaseFormInstanceContainerFragment repeats the same three steps
      // with its own injector for the group.
      BaseFormInstanceContainerFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      BaseFormInstanceContainerFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      AssessmentInstanceContainerFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private AssessmentTypesContainerFragment injectAssessmentTypesContainerFragment(
        AssessmentTypesContainerFragment instance) {
      // Only the base container preferences; CaseFormTypesContainerFragment is filled the same
      // way.
      BaseFormTypesContainerFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private CameraActivity injectCameraActivity(CameraActivity instance) {
      // Uses CameraActivity_MembersInjector alone rather than the BaseActivity sequence, so this
      // component gives it preferences but no logout util or file cache.
      CameraActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private CaseSearchResultsFragment injectCaseSearchResultsFragment(CaseSearchResultsFragment instance) {
      // The menu util comes from a direct call to lanbedexModule.provideBaseMenuUtil() rather than
      // from a factory class. Both search-result fragments get it this way.
      MasterDetailsFragment_MembersInjector.injectMenuUtil(instance, lanbedexModule.provideBaseMenuUtil());
      MasterDetailsFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      MasterDetailsFragment_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      MasterDetailsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      // After the four master-details base fields, the fragment util, upload group and file cache
      // are this class's own; PersonSearchResultsFragment stops after the base four.
      CaseSearchResultsFragment_MembersInjector.injectFragmentUtil(instance, LanbedexModule_ProvideFragmentUtilFactory.provideFragmentUtil(lanbedexModule));
      CaseSearchResultsFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      CaseSearchResultsFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private CreateRelationshipOverlayFragment injectCreateRelationshipOverlayFragment(
        CreateRelationshipOverlayFragment instance) {
      CreateRelationshipOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      CreateRelationshipOverlayFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      CreateRelationshipOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private VisitAddressSelectFragment injectVisitAddressSelectFragment(VisitAddressSelectFragment instance) {
      // Only a server util; VisitAddAddressFragment gets preferences instead.
      VisitAddressSelectFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private VisitAddAddressFragment injectVisitAddAddressFragment(VisitAddAddressFragment instance) {
      VisitAddAddressFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private ExpectationsOverlayFragment injectExpectationsOverlayFragment(ExpectationsOverlayFragment instance) {
      // Group, then preferences; ExpectationsTabFragment receives the same pair in the same order.
      ExpectationsOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      ExpectationsOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private DMDrawActivity injectDMDrawActivity(DMDrawActivity instance) {
      // Preferences and file cache are each set twice, once through BaseActivity's injector and
      // once through DMDrawActivity's, for six module calls: two preference lookups, two for the
      // logout util and two file cache lookups.
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      DMDrawActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      DMDrawActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private DMViewImageActivity injectDMViewImageActivity(DMViewImageActivity instance) {
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      DMViewImageActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private DynamicScreenItemOverlayFragment injectDynamicScreenItemOverlayFragment(
        DynamicScreenItemOverlayFragment instance) {
      // Group, preferences and a tracker; EditDynamicTableViewModel swaps the tracker for a server
      // util.
      DynamicScreenItemOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      DynamicScreenItemOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      DynamicScreenItemOverlayFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private EditDynamicTableViewModel injectEditDynamicTableViewModel(EditDynamicTableViewModel instance) {
      EditDynamicTableViewModel_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      EditDynamicTableViewModel_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      EditDynamicTableViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private EditClientOverlayFragment injectEditClientOverlayFragment(EditClientOverlayFragment instance) {
      // The same three values as the register-client and add-client overlays: preferences, tracker
      // and group, each from its own call.
      EditClientOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      EditClientOverlayFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      EditClientOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private FormDetailsOverlayActivity injectFormDetailsOverlayActivity(FormDetailsOverlayActivity instance) {
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      FormOverlayActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private CaseFormInstanceContainerFragment injectCaseFormInstanceContainerFragment(
        CaseFormInstanceContainerFragment instance) {
      BaseFormInstanceContainerFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      BaseFormInstanceContainerFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      CaseFormInstanceContainerFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private CaseFormTypesContainerFragment injectCaseFormTypesContainerFragment(
        CaseFormTypesContainerFragment instance) {
      BaseFormTypesContainerFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private NoteDetailsOverlayFragment injectNoteDetailsOverlayFragment(NoteDetailsOverlayFragment instance) {
      NoteDetailsOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      NoteDetailsOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private ParticipantDetailsOverlayFragment injectParticipantDetailsOverlayFragment(
        ParticipantDetailsOverlayFragment instance) {
      ParticipantDetailsOverlayFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      ParticipantDetailsOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      ParticipantDetailsOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private PersonSearchResultsFragment injectPersonSearchResultsFragment(PersonSearchResultsFragment instance) {
      // Only the four MasterDetailsFragment base fields; compared with
      // injectCaseSearchResultsFragment this stops before any class-specific injector.
      // TopLevelMasterDetailsFragment is filled identically.
      MasterDetailsFragment_MembersInjector.injectMenuUtil(instance, lanbedexModule.provideBaseMenuUtil());
      MasterDetailsFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      MasterDetailsFragment_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      MasterDetailsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private PhotoPreviewOverlayFragment injectPhotoPreviewOverlayFragment(PhotoPreviewOverlayFragment instance) {
      // Image util and file cache, with no preferences, server util or group.
      PhotoPreviewOverlayFragment_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
      PhotoPreviewOverlayFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private RegisterClientOverlayFragment injectRegisterClientOverlayFragment(RegisterClientOverlayFragment instance) {
      RegisterClientOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      RegisterClientOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      RegisterClientOverlayFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private UploadErrorOverlayActivity injectUploadErrorOverlayActivity(
        UploadErrorOverlayActivity instance) {
      // After the base sequence, its own injector adds another file cache util and an upload
      // handler group, making this the one BaseActivity-based helper here that receives a group.
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      UploadErrorOverlayActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      UploadErrorOverlayActivity_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private StoryboardDetailsFragment injectStoryboardDetailsFragment(
        StoryboardDetailsFragment instance) {
      StoryboardDetailsFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      StoryboardDetailsFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private AddClientOverlayFragment injectAddClientOverlayFragment(
        AddClientOverlayFragment instance) {
      AddClientOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      AddClientOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      AddClientOverlayFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private DataRefreshCountdownDialog injectDataRefreshCountdownDialog(
        DataRefreshCountdownDialog instance) {
      // Only preferences; DataUploadDialog is filled the same way.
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

    private OpenCameraDialog injectOpenCameraDialog(OpenCameraDialog instance) {
      // Only a file cache util.
      OpenCameraDialog_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private RefreshDataActivity injectRefreshDataActivity(RefreshDataActivity instance) {
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      RefreshDataActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      // The main screen class comes from LanbedexModule_ProvideMainClassFactory.
      // ViewCaseSummaryFragment reads the same factory, and those two helpers are the only ones
      // that do.
      RefreshDataActivity_MembersInjector.injectMainScreenClass(instance, LanbedexModule_ProvideMainClassFactory.provideMainClass(lanbedexModule));
      return instance;
    }

    private ReminderDeleteDialog injectReminderDeleteDialog(ReminderDeleteDialog instance) {
      // Group, preferences and a tracker; DeleteReminderListener gets the group and preferences
      // but no tracker.
      ReminderDeleteDialog_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      ReminderDeleteDialog_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ReminderDeleteDialog_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private TextOverlayActivity injectTextOverlayActivity(TextOverlayActivity instance) {
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      TextOverlayActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private AssessmentTypesFragment injectAssessmentTypesFragment(
        AssessmentTypesFragment instance) {
      BaseFormTypesFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private AttachmentsTabFragment injectAttachmentsTabFragment(
        AttachmentsTabFragment instance) {
      // Preferences are set twice, through the base tab-list injector and this class's own; with
      // one file cache lookup and three calls for the tracker this makes six module calls.
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      AttachmentsTabFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      AttachmentsTabFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      AttachmentsTabFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private AudioAttachmentFragment injectAudioAttachmentFragment(
        AudioAttachmentFragment instance) {
      // The server util goes into the base attachment fragment's field. The image, video and
      // unknown attachment helpers set that same base field first as well.
      AttachmentFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      AudioAttachmentFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      AudioAttachmentFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      AudioAttachmentFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private CaseDetailsTabFragment injectCaseDetailsTabFragment(
        CaseDetailsTabFragment instance) {
      CaseDetailsTabFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private ClientAddressesFragment injectClientAddressesFragment(
        ClientAddressesFragment instance) {
      // Both calls set preferences, one for the base tab-list field and one for this class's
      // field, as two separate lookups from the same factory.
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ClientAddressesFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private ClientDetailsFragment injectClientDetailsFragment(ClientDetailsFragment instance) {
      ClientDetailsFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ClientDetailsFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      ClientDetailsFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private ClientListFragment injectClientListFragment(ClientListFragment instance) {
      ClientListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ClientListFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      // The client relatable loader is read straight from the module method, the only value
      // in this class that does not pass through a LanbedexModule_ factory.
      ClientListFragment_MembersInjector.injectClientRelatableLoader(instance, lanbedexModule.provideClientRelatableLoader());
      return instance;
    }

    private ClientPhoneNumbersFragment injectClientPhoneNumbersFragment(
        ClientPhoneNumbersFragment instance) {
      // Base preferences, then group, preferences again and a tracker: six module calls counting
      // the three for the tracker.
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ClientPhoneNumbersFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      ClientPhoneNumbersFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ClientPhoneNumbersFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private ClientRelationshipTabFragment injectClientRelationshipTabFragment(
        ClientRelationshipTabFragment instance) {
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ClientRelationshipTabFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ClientRelationshipTabFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      ClientRelationshipTabFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private ClientTabFragment injectClientTabFragment(ClientTabFragment instance) {
      // Five injector calls: base preferences, then this class's preferences, file cache, group
      // and server util. Like the other tab fragments here it leads with
      // BaseDetailTabListFragment's field.
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ClientTabFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ClientTabFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      ClientTabFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      ClientTabFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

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

    private ImageAttachmentFragment injectImageAttachmentFragment(
        ImageAttachmentFragment instance) {
      AttachmentFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      ImageAttachmentFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      ImageAttachmentFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      ImageAttachmentFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private MapFragment injectMapFragment(MapFragment instance) {
      // Image util and fragment util only, with no preferences or server access from this
      // component.
      MapFragment_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
      MapFragment_MembersInjector.injectFragmentUtil(instance, LanbedexModule_ProvideFragmentUtilFactory.provideFragmentUtil(lanbedexModule));
      return instance;
    }

    private NoteFragment injectNoteFragment(NoteFragment instance) {
      // Three base note fields first, then five for NoteFragment itself, including a second
      // preferences lookup; HiddenNarrativeNoteFragment stops after the base three.
      BaseNoteFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseNoteFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      BaseNoteFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      NoteFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      NoteFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      NoteFragment_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
      NoteFragment_MembersInjector.injectFragmentUtil(instance, LanbedexModule_ProvideFragmentUtilFactory.provideFragmentUtil(lanbedexModule));
      NoteFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private HiddenNarrativeNoteFragment injectHiddenNarrativeNoteFragment(HiddenNarrativeNoteFragment instance) {
      BaseNoteFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseNoteFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      // The tracker comes from this component's own analyticsTracker() method rather than
      // from a LanbedexModule factory.
      BaseNoteFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private HiddenNarrativeNoteViewModel injectHiddenNarrativeNoteViewModel(HiddenNarrativeNoteViewModel instance) {
      // Preferences and group but no tracker, unlike HiddenNarrativeNoteFragment.
      HiddenNarrativeNoteViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      HiddenNarrativeNoteViewModel_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private NoteTabFragment injectNoteTabFragment(NoteTabFragment instance) {
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      // This value goes to a field named lanbedexSharedPreferences through this class's injector,
      // while the base tab-list field is sharedPreferences; both come from the same factory
      // helper, called twice.
      NoteTabFragment_MembersInjector.injectLanbedexSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private ParticipantTabFragment injectParticipantTabFragment(ParticipantTabFragment instance) {
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ParticipantTabFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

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

    private UnknownAttachmentFragment injectUnknownAttachmentFragment(UnknownAttachmentFragment instance) {
      AttachmentFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      UnknownAttachmentFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private ViewAttachmentsFragment injectViewAttachmentsFragment(ViewAttachmentsFragment instance) {
      // The annotations preference here wraps the derived preferences, while the preferences field
      // gets the plain Lanbedex ones, so the fragment receives two preference values obtained
      // through different module calls.
      ViewAttachmentsFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      ViewAttachmentsFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ViewAttachmentsFragment_MembersInjector.injectAttachmentAnnotationsPreference(instance, attachmentAnnotationsPreference());
      ViewAttachmentsFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private VideoAttachmentFragment injectVideoAttachmentFragment(VideoAttachmentFragment instance) {
      AttachmentFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      VideoAttachmentFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      VideoAttachmentFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private VisitListFragment injectVisitListFragment(VisitListFragment instance) {
      // Four values, with the menu util read from lanbedexModule.provideBaseMenuUtil() directly
      // while the other three come from factory helpers.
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

    private CaseExpectationsUploadHandler injectCaseExpectationsUploadHandler(CaseExpectationsUploadHandler instance) {
      CaseExpectationsUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private CaseImageUploadHandler injectCaseImageUploadHandler(CaseImageUploadHandler instance) {
      // File cache, then server util; ClientImageUploadHandler takes the same two in the same
      // order.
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

    private RegisterClientCaseUploadHandler injectRegisterClientCaseUploadHandler(RegisterClientCaseUploadHandler instance) {
      RegisterClientCaseUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      RegisterClientCaseUploadHandler_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private ReminderUploadHandler injectReminderUploadHandler(ReminderUploadHandler instance) {
      ReminderUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private UploadAsyncTask injectUploadAsyncTask(UploadAsyncTask instance) {
      // Group and preferences; EncryptMediaFileAsyncTask adds a file cache util to the same pair.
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

    private ActionBarUtil injectActionBarUtil(ActionBarUtil instance) {
      ActionBarUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      // The custom strategy comes from the module's ProvideCustomActionBarStrategy factory and
      // lands in a field named customActionBarUtil; this is the only helper that reads that
      // factory.
      ActionBarUtil_MembersInjector.injectCustomActionBarUtil(instance, LanbedexModule_ProvideCustomActionBarStrategyFactory.provideCustomActionBarStrategy(lanbedexModule));
      ActionBarUtil_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
      return instance;
    }

    private BaseImageUtil injectBaseImageUtil(BaseImageUtil instance) {
      // Only a file cache util.
      BaseImageUtil_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private BootstrapProperties injectBootstrapProperties(BootstrapProperties instance) {
      BootstrapProperties_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      // The overrides factory is read nowhere else in this component, so BootstrapProperties is
      // the sole holder of the module's bootstrap overrides.
      BootstrapProperties_MembersInjector.injectBootstrapPropertiesOverrides(instance, LanbedexModule_BootstrapPropertiesOverridesFactory.bootstrapPropertiesOverrides(lanbedexModule));
      return instance;
    }

    private CameraUtil injectCameraUtil(CameraUtil instance) {
      CameraUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private EncryptMediaFileAsyncTask injectEncryptMediaFileAsyncTask(EncryptMediaFileAsyncTask instance) {
      EncryptMediaFileAsyncTask_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      EncryptMediaFileAsyncTask_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      EncryptMediaFileAsyncTask_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private FormGenerator injectFormGenerator(FormGenerator instance) {
      // The resolver comes from formWidgetResolver(); the generator then gets the preferences
      // through a separate lookup, so one injection makes two calls to the Lanbedex preferences
      // factory plus the resolver call.
      FormGenerator_MembersInjector.injectAppFormWidgetResolver(instance, formWidgetResolver());
      FormGenerator_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private ImageDownloadUtil injectImageDownloadUtil(ImageDownloadUtil instance) {
      ImageDownloadUtil_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      ImageDownloadUtil_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private LocationUtil injectLocationUtil(LocationUtil instance) {
      LocationUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private SecurityUtil injectSecurityUtil(SecurityUtil instance) {
      // Preferences and server util.
      SecurityUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      SecurityUtil_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private ContactPopup injectContactPopup(ContactPopup instance) {
      // Group, file cache and image util, with no preferences.
      ContactPopup_MembersInjector.injectUploadHandlerGroup(
          instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      ContactPopup_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      ContactPopup_MembersInjector.injectImageUtil(
          instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
      return instance;
    }

    private OnlineIndicator injectOnlineIndicator(OnlineIndicator instance) {
      OnlineIndicator_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private RefreshDataViewModel injectRefreshDataViewModel(RefreshDataViewModel instance) {
      // Four fields: preferences, a configuration request, an offline data request and the logger.
      // The logger is the only value this class itself keeps shared across injections; the two
      // requests come from module calls repeated every time.
      RefreshDataViewModel_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      RefreshDataViewModel_MembersInjector.injectConfigurationRequest(instance, configurationRequest());
      RefreshDataViewModel_MembersInjector.injectOfflineDataRequest(instance, offlineDataRequest());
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
      // File cache, group and preferences; StoryboardViewModel adds a server util to these three.
      StoryboardFrameViewModel_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      StoryboardFrameViewModel_MembersInjector.injectUploadHandlerGroup(
          instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      StoryboardFrameViewModel_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private BaseExceptionHandler injectBaseExceptionHandler(BaseExceptionHandler instance) {
      // Only a logout util; LanbedexExceptionHandler is filled the same way through its own
      // injector.
      BaseExceptionHandler_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    private LanbedexExceptionHandler injectLanbedexExceptionHandler(LanbedexExceptionHandler instance) {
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
      // Group, preferences and a tracker; ReminderAdapter instead takes an image util and no
      // tracker.
      DetailsReminderAdapter_MembersInjector.injectUploadHandlerGroup(
          instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      DetailsReminderAdapter_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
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

    private AddClientLoader injectAddClientLoader(AddClientLoader instance) {
      // Server util, tracker and preferences. The tracker makes this the only loader in the json
      // package that receives an AnalyticsTracker.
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
      // The preferences field is named lanbedexSharedPreferences, and the parent type comes from
      // the module's reminder parent-type factory; VisitsLoader takes a separate visit parent-type
      // value.
      RemindersLoader_MembersInjector.injectLanbedexSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      RemindersLoader_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      RemindersLoader_MembersInjector.injectParentType(
          instance, LanbedexModule_ProvideReminderParentTypeFactory.provideReminderParentType(lanbedexModule));
      return instance;
    }

    private VisitsLoader injectVisitsLoader(VisitsLoader instance) {
      // Five fields, the most of any loader here: preferences, file cache, server util, the visit
      // parent type and a fragment util.
      VisitsLoader_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      VisitsLoader_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      VisitsLoader_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      VisitsLoader_MembersInjector.injectParentType(
          instance, LanbedexModule_ProvideVisitParentTypeFactory.provideVisitParentType(lanbedexModule));
      VisitsLoader_MembersInjector.injectFragmentUtil(
          instance, LanbedexModule_ProvideFragmentUtilFactory.provideFragmentUtil(lanbedexModule));
      return instance;
    }

    private StoryboardLoader injectStoryboardLoader(StoryboardLoader instance) {
      // The server util goes into a field named baseServerRequestUtil via
      // injectBaseServerRequestUtil, unlike the serverRequestUtil fields of most loaders;
      // FormCalloutLoader uses the same naming.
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
      // File cache and tracker, with no server util from this component.
      DocumentDownloadManager_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      DocumentDownloadManager_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private HTTPAsyncTask injectHTTPAsyncTask(HTTPAsyncTask instance) {
      HTTPAsyncTask_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      HTTPAsyncTask_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      // The server-unavailable handler comes from a direct module call and is set only on
      // HTTPAsyncTask.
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

    private AttachmentsListDialog injectAttachmentsListDialog(AttachmentsListDialog instance) {
      // Four values, group, preferences, file cache and server util, the most any dialog in this
      // class receives.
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

    private PersonSearchResultsDetailFragment injectPersonSearchResultsDetailFragment(
        PersonSearchResultsDetailFragment instance) {
      // The tracker is set twice, first into the BaseTabbedDetailFragment field and again into
      // this class's own field at the end, so trackers alone cost six module calls for one
      // injection.
      BaseTabbedDetailFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      PersonSearchResultsDetailFragment_MembersInjector.injectImageUtil(
          instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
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

    private AddressUploadHandler injectAddressUploadHandler(AddressUploadHandler instance) {
      AddressUploadHandler_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      AddressUploadHandler_MembersInjector.injectSharedPreferences(
          instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private PhoneNumberUploadHandler injectPhoneNumberUploadHandler(
        PhoneNumberUploadHandler instance) {
      PhoneNumberUploadHandler_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private ClientUploadHandler injectClientUploadHandler(ClientUploadHandler instance) {
      // File cache, server util and preferences, the same three kinds of value, in the same order,
      // that a Case receives.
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

    private MediaFileAnnotationUploadHandler injectMediaFileAnnotationUploadHandler(
        MediaFileAnnotationUploadHandler instance) {
      // The only upload handler that receives an AttachmentAnnotationsPreference. That wrapper
      // sits on the derived preferences, while the first call here sets the plain Lanbedex ones.
      MediaFileAnnotationUploadHandler_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      MediaFileAnnotationUploadHandler_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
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

    private LoginRequestUtil injectLoginRequestUtil(LoginRequestUtil instance) {
      // Four values: server util and preferences, both in fields with prefixed names, a tracker,
      // and the shared logger from loginOperationLoggerProvider.
      LoginRequestUtil_MembersInjector.injectBaseServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      LoginRequestUtil_MembersInjector.injectLanbedexSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      LoginRequestUtil_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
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
      // The server util goes through injectSharedServerRequestUtil, so its field name differs from
      // the serverRequestUtil used by other view models, though the value has the same source.
      EmergencyCaseDetailsViewModel_MembersInjector.injectSharedServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      EmergencyCaseDetailsViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private LoginViewModel injectLoginViewModel(LoginViewModel instance) {
      // No LoginViewModel injector is called; every field is set through
      // RefreshDataViewModel_MembersInjector, so this helper matches injectRefreshDataViewModel
      // step for step, including the shared logger.
      RefreshDataViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      RefreshDataViewModel_MembersInjector.injectConfigurationRequest(instance, configurationRequest());
      RefreshDataViewModel_MembersInjector.injectOfflineDataRequest(instance, offlineDataRequest());
      RefreshDataViewModel_MembersInjector.injectLoginOperationLogger(instance, loginOperationLoggerProvider.get());
      return instance;
    }

    private TransferEmergencyCaseViewModel injectTransferEmergencyCaseViewModel(
        TransferEmergencyCaseViewModel instance) {
      TransferEmergencyCaseViewModel_MembersInjector.injectBaseServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      // The transferred-case loader comes from the module's dedicated factory and is read nowhere
      // else in this component.
      TransferEmergencyCaseViewModel_MembersInjector.injectTransferredCaseLoader(instance, LanbedexModule_TransferredCaseLoaderFactory.transferredCaseLoader(lanbedexModule));
      return instance;
    }

    private StoryboardViewModel injectStoryboardViewModel(StoryboardViewModel instance) {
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
      // The action validator comes from the card-action validator factory; Action takes its
      // handler from a sibling card-action factory instead.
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
      // The file cache util lands in a field named fileUtil, set through injectFileUtil.
      GetPhotoListener_MembersInjector.injectFileUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private VisitRowClickListener injectVisitRowClickListener(VisitRowClickListener instance) {
      VisitRowClickListener_MembersInjector.injectFragmentUtil(instance, LanbedexModule_ProvideFragmentUtilFactory.provideFragmentUtil(lanbedexModule));
      VisitRowClickListener_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private Visit injectVisit(Visit instance) {
      // A type from the db package that gets an image util and a fragment util but no preferences.
      Visit_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
      Visit_MembersInjector.injectFragmentUtil(instance, LanbedexModule_ProvideFragmentUtilFactory.provideFragmentUtil(lanbedexModule));
      return instance;
    }

    private ClientLinkListFragment injectClientLinkListFragment(
        ClientLinkListFragment instance) {
      // Reads the same direct module method as ClientListFragment for its relatable loader and
      // sets nothing else.
      ClientLinkListFragment_MembersInjector.injectClientRelatableLoader(instance, lanbedexModule.provideClientRelatableLoader());
      return instance;
    }

    private EmergencyCaseDetailsFragment injectEmergencyCaseDetailsFragment(
        EmergencyCaseDetailsFragment instance) {
      // Tracker into the tabbed-detail base field first, then this class's group and preferences.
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
      // The notification service comes from lanbedexModule.provideNotificationService();
      // DemoSettingsPreferenceFragment calls the same method for a field named
      // messagingNotificationService.
      MessagesFragment_MembersInjector.injectNotificationService(instance, lanbedexModule.provideNotificationService());
      return instance;
    }

    private ReminderTabFragment injectReminderTabFragment(ReminderTabFragment instance) {
      // Only the base tab-list preferences; no injector for ReminderTabFragment itself is called,
      // just as for PersonCasesTabFragment and DocumentsTabFragment.
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private VisitDetailFragment injectVisitDetailFragment(VisitDetailFragment instance) {
      VisitDetailFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      // The dialog util from LanbedexModule_ProvideDialogUtilFactory is set only on
      // VisitDetailFragment.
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

    private Action injectAction(Action instance) {
      // The handler comes from a factory helper and the screen navigator from a direct module
      // method; neither is set on any other type in this component.
      Action_MembersInjector.injectActionHandler(instance, LanbedexModule_CardActionHandlerFactory.cardActionHandler(lanbedexModule));
      Action_MembersInjector.injectScreenNavigator(instance, lanbedexModule.screenNavigator());
      return instance;
    }

    private ViewCaseSummaryFragment injectViewCaseSummaryFragment(
        ViewCaseSummaryFragment instance) {
      // Five values: preferences and server util, the menu util from a direct module call, the
      // main screen class and a fragment util.
      ViewCaseSummaryFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      ViewCaseSummaryFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      ViewCaseSummaryFragment_MembersInjector.injectMenuUtil(instance, lanbedexModule.provideBaseMenuUtil());
      ViewCaseSummaryFragment_MembersInjector.injectMainScreenClass(instance, LanbedexModule_ProvideMainClassFactory.provideMainClass(lanbedexModule));
      ViewCaseSummaryFragment_MembersInjector.injectFragmentUtil(instance, LanbedexModule_ProvideFragmentUtilFactory.provideFragmentUtil(lanbedexModule));
      return instance;
    }

    private PersonCasesTabFragment injectPersonCasesTabFragment(PersonCasesTabFragment instance) {
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    /**
     * The body is empty, so a CaseSearchResult passed here keeps whatever field values it already
     * had.
     */
    @Override
    public void inject(CaseSearchResult caseSearchResult) {}

    private PersonCaseDetailsFragment injectPersonCaseDetailsFragment(
        PersonCaseDetailsFragment instance) {
      // Only a fragment util.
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
      // The redirect configuration is the cached per-component object shared with the login
      // activities, while the biometric authenticator is newly built; a change to how either is
      // provided reaches this fragment as well as login.
      BaseTabbedDetailFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      LockableDetailsFragment_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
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

    /**
     * Empty body: this overload sets no fields on the overlay fragment.
     */
    @Override
    public void inject(DynamicTableDetailsOverlayFragment dynamicTableDetailsOverlayFragment) {}

    private AssessmentInstanceDetailsViewModel injectAssessmentInstanceDetailsViewModel(
        AssessmentInstanceDetailsViewModel instance) {
      // Fills four base fields through BaseFormInstanceDetailsViewModel_MembersInjector;
      // injectFormInstanceDetailsViewModel runs the identical four calls.
      BaseFormInstanceDetailsViewModel_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      // The XForm relatable loader comes from its own module factory and is read only by the two
      // form-instance details view models.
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

    /**
     * Empty body, so the transfer overlay fragment gets nothing from this component.
     */
    @Override
    public void inject(TransferEmergencyCaseOverlayFragment transferEmergencyCaseOverlayFragment) {}

    private DocumentsTabFragment injectDocumentsTabFragment(DocumentsTabFragment instance) {
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      return instance;
    }

    /**
     * Empty body: an EditReminderListener passed here is left unchanged.
     */
    @Override
    public void inject(EditReminderListener editReminderListener) {}

    private LoggedOutActivity injectLoggedOutActivity(LoggedOutActivity instance) {
      // Logout util plus the cached redirect configuration; this activity does not run the
      // BaseActivity sequence.
      LoggedOutActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      LoggedOutActivity_MembersInjector.injectRedirectAuthConfiguration(
          instance, redirectAuthConfigurationProvider.get());
      return instance;
    }

    /**
     * Empty body, so a BaseLogoutRequestUtil passed here gets no fields; the logout utils handed
     * to other types come from the module's logout factory instead.
     */
    @Override
    public void inject(BaseLogoutRequestUtil baseLogoutRequestUtil) {}

    /**
     * Empty body: no fields are set on the click listener.
     */
    @Override
    public void inject(OnlineIndicatorClickListener onlineIndicatorClickListener) {}

    /**
     * Empty body, like the other no-op overloads in this class.
     */
    @Override
    public void inject(SelectNoteTypeOverlayFragment selectNoteTypeOverlayFragment) {}

    /**
     * Empty body; nothing is injected into the multi-select fragment.
     */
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

    private MainActivity injectMainActivity(MainActivity instance) {
      // Only the BaseActivity sequence; no MainActivity injector is called, so the main screen
      // gets preferences, a logout util and a file cache and nothing more from here.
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
     * Empty body, so a BaseFileCacheUtil passed here receives nothing.
     */
    @Override
    public void inject(BaseFileCacheUtil baseFileCacheUtil) {}

    /**
     * Empty body: a DialogUtil passed here is left as it is.
     */
    @Override
    public void inject(DialogUtil dialogUtil) {}

    /**
     * Empty body; no fields are set on the reminder filter util.
     */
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
      // Tracker and preferences, the same pair OnURLClickListener receives, with the preferences
      // field named lanbedexSharedPreferences in both.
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
      // Server util plus the document filter. No preferences field is set directly, so from this
      // component the view model gets preferences only inside the filter wrapper.
      DocumentsTabViewModel_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      DocumentsTabViewModel_MembersInjector.injectFilterPreference(
          instance, documentFilterPreference());
      return instance;
    }

    private ViewClientFragment injectViewClientFragment(ViewClientFragment instance) {
      // Only the tabbed-detail tracker, three module calls.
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

    /**
     * Empty body: an AttachmentContainer passed here gets no fields.
     */
    @Override
    public void inject(AttachmentContainer attachmentContainer) {}

    private OfflineCapableLoginActivity injectOfflineCapableLoginActivity(
        OfflineCapableLoginActivity instance) {
      // Repeats the six steps of injectBaseLoginActivity in the same order and then adds the
      // cached logger, so the two login helpers have to be kept in step whenever BaseLoginActivity
      // gains or loses a field.
      BaseLoginActivity_MembersInjector.injectRedirectAuthConfiguration(
          instance, redirectAuthConfigurationProvider.get());
      BaseLoginActivity_MembersInjector.injectTracker(instance, analyticsTracker());
      BaseLoginActivity_MembersInjector.injectSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      BaseLoginActivity_MembersInjector.injectFormOverviewSession(
          instance, lanbedexModule.formOverviewSession());
      BaseLoginActivity_MembersInjector.injectBiometricAuthenticator(
          instance, biometricAuthenticator());
      BaseLoginActivity_MembersInjector.injectLoginAuthenticatorConfig(
          instance, loginAuthenticatorConfig());
      OfflineCapableLoginActivity_MembersInjector.injectLoginOperationLogger(
          instance, loginOperationLoggerProvider.get());
      return instance;
    }

    private OnURLClickListener injectOnURLClickListener(OnURLClickListener instance) {
      OnURLClickListener_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      OnURLClickListener_MembersInjector.injectLanbedexSharedPreferences(
          instance,
          LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(
              lanbedexModule));
      return instance;
    }

    private FormInstanceViewModel injectFormInstanceViewModel(FormInstanceViewModel instance) {
      // Server util and file cache, the same two values CompletedFormViewModel gets under
      // differently named injector methods.
      FormInstanceViewModel_MembersInjector.injectServerRequestUtil(
          instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      FormInstanceViewModel_MembersInjector.injectFileCacheUtil(
          instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }
  }
}
