package com.lanbedex.dm.framework.di;
import com.lanbedex.dm.framework.annotations.AnnotateActivity;
import com.lanbedex.dm.framework.attachments.AttachmentDetailsFragment;
import com.lanbedex.dm.framework.attachments.AttachmentDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.clients.EditClientOverlayFragment;
import com.lanbedex.dm.framework.clients.EditClientOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.dynamic.DynamicScreenItemOverlayFragment;
import com.lanbedex.dm.framework.dynamic.DynamicScreenItemOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.instance.AssessmentInstanceContainerFragment;
import com.lanbedex.dm.framework.forms.instance.AssessmentInstanceContainerFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.instance.BaseFormInstanceContainerFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.instance.CaseFormInstanceContainerFragment;
import com.lanbedex.dm.framework.forms.instance.CaseFormInstanceContainerFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.types.AssessmentTypesContainerFragment;
import com.lanbedex.dm.framework.forms.types.BaseFormTypesContainerFragment_MembersInjector;
import com.lanbedex.dm.framework.forms.types.CaseFormTypesContainerFragment;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.networking.NetworkStatusIndicatorReceiver;
import com.lanbedex.dm.framework.networking.NetworkStatusIndicatorReceiver_MembersInjector;
import com.lanbedex.dm.framework.notes.NoteDetailsOverlayFragment;
import com.lanbedex.dm.framework.notes.NoteDetailsOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.participants.ParticipantDetailsOverlayFragment;
import com.lanbedex.dm.framework.participants.ParticipantDetailsOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.personsearch.AddPersonOverlayFragment;
import com.lanbedex.dm.framework.personsearch.AddPersonOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.personsearch.PersonSearchResultsFragment;
import com.lanbedex.dm.framework.ui.activities.AddressesMapActivity;
import com.lanbedex.dm.framework.ui.activities.AddressesMapActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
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
import com.lanbedex.dm.framework.ui.fragments.AddressDetailsFragment;
import com.lanbedex.dm.framework.ui.fragments.AddressDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.CaseSearchResultsFragment;
import com.lanbedex.dm.framework.ui.fragments.CaseSearchResultsFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.CreateRelationshipOverlayFragment;
import com.lanbedex.dm.framework.ui.fragments.CreateRelationshipOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.PhoneNumberDetailsOverlayFragment;
import com.lanbedex.dm.framework.ui.fragments.PhoneNumberDetailsOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.PhotoPreviewOverlayFragment;
import com.lanbedex.dm.framework.ui.fragments.PhotoPreviewOverlayFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.viewmodels.EditDynamicTableViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.EditDynamicTableViewModel_MembersInjector;
import com.lanbedex.dm.framework.visit.VisitAddAddressFragment;
import com.lanbedex.dm.framework.visit.VisitAddAddressFragment_MembersInjector;
import com.lanbedex.dm.framework.visit.VisitAddressSelectFragment;
import com.lanbedex.dm.framework.visit.VisitAddressSelectFragment_MembersInjector;

/*
 * Injector helpers of the LanbedexComponentImpl nested class, each of which pushes
 * the module's shared services into one framework fragment, activity, receiver
 * or view model.
 */
public final class DaggerLanbedexComponent  {
  /**
   * Component implementation. Each inject method fills the members of one target through its
   * MembersInjector and returns the same instance, so a caller can use it inline.
   */
  private static final class LanbedexComponentImpl implements LanbedexComponent {
    /**
     * Every module-backed value below is read from this module. It is final, so a component keeps
     * the same module for its whole lifetime.
     */
    private final LanbedexModule lanbedexModule;

    /**
     * Only shared preferences are set. The receiver gets no other member from this component.
     */
    private NetworkStatusIndicatorReceiver injectNetworkStatusIndicatorReceiver(NetworkStatusIndicatorReceiver instance) {
      NetworkStatusIndicatorReceiver_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private AddPersonOverlayFragment injectAddPersonOverlayFragment(AddPersonOverlayFragment instance) {
      AddPersonOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private AddressDetailsFragment injectAddressDetailsFragment(AddressDetailsFragment instance) {
      AddressDetailsFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      // analyticsTracker() and addressConfig() are methods of this component, not direct module
      // factory calls.
      AddressDetailsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      AddressDetailsFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      AddressDetailsFragment_MembersInjector.injectAddressConfig(instance, addressConfig());
      return instance;
    }

    /**
     * AnnotateActivity goes through the BaseActivity and DMDrawActivity injectors with the same
     * five calls as injectDMDrawActivity. A member added to either of those classes has to be
     * added in both methods.
     */
    private AnnotateActivity injectAnnotateActivity(AnnotateActivity instance) {
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      // The file cache util and shared preferences are set a second time through DMDrawActivity's
      // own injector. Each argument is a separate call on the module factory, so whether both
      // levels share one object depends on that factory.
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
      PhoneNumberDetailsOverlayFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      PhoneNumberDetailsOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      PhoneNumberDetailsOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private AddressesMapActivity injectAddressesMapActivity(AddressesMapActivity instance) {
      // Base-class members are set before the subclass's own, following the class chain down from
      // BaseActivity. The file cache util reaches both levels through two separate calls.
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      AddressesMapActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private AssessmentInstanceContainerFragment injectAssessmentInstanceContainerFragment(
        AssessmentInstanceContainerFragment instance) {
      // The analytics tracker and shared preferences come through the shared base-form injector,
      // and the upload handler group through the subclass injector.
      // injectCaseFormInstanceContainerFragment uses the same split, so the two should change
      // together.
      BaseFormInstanceContainerFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      BaseFormInstanceContainerFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      AssessmentInstanceContainerFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private AssessmentTypesContainerFragment injectAssessmentTypesContainerFragment(
        AssessmentTypesContainerFragment instance) {
      // Only the base-form-types injector runs, so both types-container fragments receive shared
      // preferences and nothing else.
      BaseFormTypesContainerFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private CameraActivity injectCameraActivity(CameraActivity instance) {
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
      // The members below belong to CaseSearchResultsFragment itself. They are set after the four
      // MasterDetailsFragment members it shares with PersonSearchResultsFragment.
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
      // Only the server request util is set. Unlike most targets here, this fragment gets no
      // shared preferences.
      VisitAddressSelectFragment_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    private VisitAddAddressFragment injectVisitAddAddressFragment(VisitAddAddressFragment instance) {
      VisitAddAddressFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private ExpectationsOverlayFragment injectExpectationsOverlayFragment(ExpectationsOverlayFragment instance) {
      ExpectationsOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      ExpectationsOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private DMDrawActivity injectDMDrawActivity(DMDrawActivity instance) {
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
      DynamicScreenItemOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      DynamicScreenItemOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      DynamicScreenItemOverlayFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Members are set on an instance that already exists, the same way as for the fragments,
     * rather than being passed to a constructor.
     */
    private EditDynamicTableViewModel injectEditDynamicTableViewModel(EditDynamicTableViewModel instance) {
      EditDynamicTableViewModel_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      EditDynamicTableViewModel_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      EditDynamicTableViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    private EditClientOverlayFragment injectEditClientOverlayFragment(EditClientOverlayFragment instance) {
      EditClientOverlayFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      EditClientOverlayFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      EditClientOverlayFragment_MembersInjector.injectUploadHandlerGroup(instance, LanbedexModule_ProvideUploadHandlerGroupFactory.provideUploadHandlerGroup(lanbedexModule));
      return instance;
    }

    private FormDetailsOverlayActivity injectFormDetailsOverlayActivity(FormDetailsOverlayActivity instance) {
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      // The file cache util is set again through FormOverlayActivity's injector after the
      // BaseActivity members. This is the same two-level pattern as the other activities.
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

    /**
     * Only the four MasterDetailsFragment members are set here. This fragment has no injector of
     * its own in this component, so a member declared on it directly would stay unset.
     */
    private PersonSearchResultsFragment injectPersonSearchResultsFragment(PersonSearchResultsFragment instance) {
      MasterDetailsFragment_MembersInjector.injectMenuUtil(instance, lanbedexModule.provideBaseMenuUtil());
      MasterDetailsFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      MasterDetailsFragment_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      MasterDetailsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private PhotoPreviewOverlayFragment injectPhotoPreviewOverlayFragment(PhotoPreviewOverlayFragment instance) {
      // Only the image util and the file cache util are set here. This overlay gets neither shared
      // preferences nor the upload handler group.
      PhotoPreviewOverlayFragment_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
      PhotoPreviewOverlayFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

  }
}
