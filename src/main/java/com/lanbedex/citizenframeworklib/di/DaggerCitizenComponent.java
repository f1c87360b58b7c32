/*
 * Builds the object graph for the citizen screens and injects dependencies into activities,
 * fragments, view models, loaders, data models and helpers. A caller obtains a Builder, supplies
 * both a LanbedexModule and a CitizenModule, and calls build() to get a CitizenComponent. Each
 * public inject overload forwards to a private method that sets the target's members in a fixed
 * order: base-class members first, subclass members after. Most dependencies are fetched from a
 * module every time they are injected. Only the scanner flash preferences and the redirect
 * authentication configuration are held in memoized providers, so each of those two is created
 * once per component and shared by every later injection.
 */
package com.lanbedex.citizenframeworklib.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbedex.citizenframeworklib.applications.ApplicationFormsFragment;
import com.lanbedex.citizenframeworklib.applications.ApplicationFormsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.applications.ApplicationsFragment;
import com.lanbedex.citizenframeworklib.applications.ApplicationsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.applications.ProgramDetailsActivity;
import com.lanbedex.citizenframeworklib.applications.ProgramDetailsActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.applications.ProgramsFragment;
import com.lanbedex.citizenframeworklib.applications.ProgramsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.applications.SubmittedFormDetailsActivity;
import com.lanbedex.citizenframeworklib.applications.SubmittedFormDetailsActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.applications.SubmittedFormDetailsFragment;
import com.lanbedex.citizenframeworklib.applications.SubmittedFormDetailsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.applications.SubmittedFormViewModel;
import com.lanbedex.citizenframeworklib.applications.SubmittedFormViewModel_MembersInjector;
import com.lanbedex.citizenframeworklib.appnotice.AppInformationFragment;
import com.lanbedex.citizenframeworklib.appnotice.AppInformationFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.appnotice.AppInformationPreferences;
import com.lanbedex.citizenframeworklib.appointments.AppointmentsFragment;
import com.lanbedex.citizenframeworklib.appointments.AppointmentsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.base.BaseDMFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.base.BaseNavigationActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.cases.BaseCasesListFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.cases.CaseDetailsActivity;
import com.lanbedex.citizenframeworklib.cases.CaseDetailsActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.cases.CaseDetailsFragment;
import com.lanbedex.citizenframeworklib.cases.CaseDetailsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.cases.CaseMenuResolver;
import com.lanbedex.citizenframeworklib.cases.CasesListFragment;
import com.lanbedex.citizenframeworklib.cases.CasesListFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.common.ViewTextActivity;
import com.lanbedex.citizenframeworklib.connectaccount.ConnectAccountFormActivity;
import com.lanbedex.citizenframeworklib.connectaccount.ConnectAccountFormActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.connectaccount.ConnectAccountFormViewModel;
import com.lanbedex.citizenframeworklib.connectaccount.ConnectAccountFormViewModel_MembersInjector;
import com.lanbedex.citizenframeworklib.createaccount.AccountCreatedActivity;
import com.lanbedex.citizenframeworklib.createaccount.AccountCreatedActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.dashboard.DashboardFragment;
import com.lanbedex.citizenframeworklib.dashboard.DashboardFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.data.db.CitizenUserDatabasehelper;
import com.lanbedex.citizenframeworklib.data.db.SelfServiceDatabaseHelper;
import com.lanbedex.citizenframeworklib.data.db.SelfServiceDatabaseHelper_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.ApplicationLoader;
import com.lanbedex.citizenframeworklib.data.models.ApplicationLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.AppointmentsLoader;
import com.lanbedex.citizenframeworklib.data.models.AppointmentsLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.CaseLoader;
import com.lanbedex.citizenframeworklib.data.models.CaseLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.DashboardLoader;
import com.lanbedex.citizenframeworklib.data.models.DashboardLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.DocumentData;
import com.lanbedex.citizenframeworklib.data.models.DocumentData_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.DocumentLoader;
import com.lanbedex.citizenframeworklib.data.models.DocumentLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.FormsLoader;
import com.lanbedex.citizenframeworklib.data.models.FormsLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.HelpLoader;
import com.lanbedex.citizenframeworklib.data.models.HelpLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.MessageData;
import com.lanbedex.citizenframeworklib.data.models.MessageData_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.MessagesLoader;
import com.lanbedex.citizenframeworklib.data.models.MessagesLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.NoticeData;
import com.lanbedex.citizenframeworklib.data.models.NoticeData_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.NoticeLoader;
import com.lanbedex.citizenframeworklib.data.models.NoticeLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.ProfileLoader;
import com.lanbedex.citizenframeworklib.data.models.ProfileLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.RequiredDocumentsLoader;
import com.lanbedex.citizenframeworklib.data.models.RequiredDocumentsLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.UploadData;
import com.lanbedex.citizenframeworklib.data.models.UploadData_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.UploadLoader;
import com.lanbedex.citizenframeworklib.data.models.UploadLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.documents.DocumentsFragment;
import com.lanbedex.citizenframeworklib.documents.DocumentsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.documents.NoticesFragment;
import com.lanbedex.citizenframeworklib.documents.NoticesFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.dynamic.CaseDynamicScreenTabFragment;
import com.lanbedex.citizenframeworklib.dynamic.CaseDynamicScreenTabFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicScreenDetailsFragment;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicScreenDetailsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicScreenDetailsViewModel;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicScreenDetailsViewModel_MembersInjector;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicScreenFragment;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicScreenFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicTableFragment;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicTableFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicTableTabFragment;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicTableTabFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicTableViewModel;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicTableViewModel_MembersInjector;
import com.lanbedex.citizenframeworklib.dynamic.CitizenEditDynamicTableFragment;
import com.lanbedex.citizenframeworklib.dynamic.CitizenEditDynamicTableFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.dynamic.DynamicScreenActivity;
import com.lanbedex.citizenframeworklib.dynamic.DynamicScreenActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.dynamic.DynamicScreenItemLoader;
import com.lanbedex.citizenframeworklib.dynamic.DynamicScreenItemLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.dynamic.DynamicTableLoader;
import com.lanbedex.citizenframeworklib.dynamic.DynamicTableLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.dynamic.EditCaseDynamicTableFragment;
import com.lanbedex.citizenframeworklib.dynamic.EditCaseDynamicTableFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.forgotpassword.ForgotPasswordActivity;
import com.lanbedex.citizenframeworklib.forgotpassword.ForgotPasswordActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.forgotpassword.ForgotPasswordViewModel;
import com.lanbedex.citizenframeworklib.forgotpassword.ResetPasswordActivity;
import com.lanbedex.citizenframeworklib.forgotpassword.ResetPasswordActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.forgotpassword.ResetPasswordViewModel;
import com.lanbedex.citizenframeworklib.forms.BaseCitizenFormViewModel_MembersInjector;
import com.lanbedex.citizenframeworklib.forms.CitizenFormInstanceActivity;
import com.lanbedex.citizenframeworklib.forms.CitizenFormInstanceActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.forms.CitizenFormTypesActivity;
import com.lanbedex.citizenframeworklib.forms.CitizenFormTypesActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.forms.CitizenFormTypesFragment;
import com.lanbedex.citizenframeworklib.forms.CitizenFormTypesFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.forms.CitizenFormsViewModel;
import com.lanbedex.citizenframeworklib.forms.CitizenNewFormClickListener;
import com.lanbedex.citizenframeworklib.forms.CitizenNewFormClickListener_MembersInjector;
import com.lanbedex.citizenframeworklib.forms.FormsFragment;
import com.lanbedex.citizenframeworklib.forms.FormsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.forms.LocalFormLoader;
import com.lanbedex.citizenframeworklib.forms.LocalFormViewModel;
import com.lanbedex.citizenframeworklib.forms.LocalFormViewModel_MembersInjector;
import com.lanbedex.citizenframeworklib.help.HelpActivity;
import com.lanbedex.citizenframeworklib.help.HelpActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.help.HelpFragment;
import com.lanbedex.citizenframeworklib.help.HelpFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.help.HelpQuestionsFragment;
import com.lanbedex.citizenframeworklib.help.HelpQuestionsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.help.HelpTopicsFragment;
import com.lanbedex.citizenframeworklib.help.HelpTopicsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.imagepicker.ImagePickerActivity;
import com.lanbedex.citizenframeworklib.imagepicker.ImagePickerActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.login.CitizenLoginActivity;
import com.lanbedex.citizenframeworklib.login.CitizenLoginActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.login.CitizenMultiFactorAuthenticationActivity;
import com.lanbedex.citizenframeworklib.login.CitizenMultiFactorAuthenticationActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.messages.MessagesAdapter;
import com.lanbedex.citizenframeworklib.messages.MessagesAdapter_MembersInjector;
import com.lanbedex.citizenframeworklib.messages.MessagesFragment;
import com.lanbedex.citizenframeworklib.messages.MessagesFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.navigation.CitizenLaunchActivity;
import com.lanbedex.citizenframeworklib.navigation.CitizenLaunchActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.citizenframeworklib.navigation.NavigationUtil;
import com.lanbedex.citizenframeworklib.navigation.NavigationUtil_MembersInjector;
import com.lanbedex.citizenframeworklib.navigation.WelcomeView;
import com.lanbedex.citizenframeworklib.navigation.WelcomeView_MembersInjector;
import com.lanbedex.citizenframeworklib.offices.OfficeDetailsActivity;
import com.lanbedex.citizenframeworklib.offices.OfficeDetailsActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.offices.OfficeLoader;
import com.lanbedex.citizenframeworklib.offices.OfficeLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.offices.OfficeMapCarousel;
import com.lanbedex.citizenframeworklib.offices.OfficesFragment;
import com.lanbedex.citizenframeworklib.offices.OfficesViewModel;
import com.lanbedex.citizenframeworklib.offices.OfficesViewModel_MembersInjector;
import com.lanbedex.citizenframeworklib.password.ChangePasswordActivity;
import com.lanbedex.citizenframeworklib.password.ChangePasswordActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.password.ChangePasswordViewModel;
import com.lanbedex.citizenframeworklib.password.ChangePasswordViewModel_MembersInjector;
import com.lanbedex.citizenframeworklib.payments.PaymentsLoader;
import com.lanbedex.citizenframeworklib.payments.PaymentsLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.profile.BaseEditProfileFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.profile.EditProfileDynamicScreenFragment;
import com.lanbedex.citizenframeworklib.profile.EditProfileScriptFragment;
import com.lanbedex.citizenframeworklib.profile.ProfileFragment;
import com.lanbedex.citizenframeworklib.profile.ProfileFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.requiredocuments.RequiredDocumentsContainerFragment;
import com.lanbedex.citizenframeworklib.requiredocuments.RequiredDocumentsContainerFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.requiredocuments.RequiredDocumentsDetailsActivity;
import com.lanbedex.citizenframeworklib.requiredocuments.RequiredDocumentsDetailsActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.requiredocuments.RequiredDocumentsFragment;
import com.lanbedex.citizenframeworklib.requiredocuments.RequiredDocumentsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.scanner.DocumentScannerActivity;
import com.lanbedex.citizenframeworklib.scanner.DocumentScannerFragment;
import com.lanbedex.citizenframeworklib.scanner.DocumentScannerFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.scanner.PhotoCropFragment;
import com.lanbedex.citizenframeworklib.scanner.PhotoCropFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.scanner.ScannerFlashPreferences;
import com.lanbedex.citizenframeworklib.scanner.ScannerFlashPreferences_Factory;
import com.lanbedex.citizenframeworklib.settings.PINActivity;
import com.lanbedex.citizenframeworklib.settings.SettingsFragment;
import com.lanbedex.citizenframeworklib.settings.SettingsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.systems.BackEndSystemsFragment;
import com.lanbedex.citizenframeworklib.systems.BackEndSystemsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.systems.BackEndSystemsLoader;
import com.lanbedex.citizenframeworklib.systems.BackEndSystemsLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.uploads.DocumentCategoriesFragment;
import com.lanbedex.citizenframeworklib.uploads.DocumentTypeFragment;
import com.lanbedex.citizenframeworklib.uploads.DocumentTypeLoader;
import com.lanbedex.citizenframeworklib.uploads.DocumentTypeLoader_MembersInjector;
import com.lanbedex.citizenframeworklib.uploads.UploadCasesFragment;
import com.lanbedex.citizenframeworklib.uploads.UploadCasesFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.uploads.UploadDocumentsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.uploads.UploadPhotoFragment;
import com.lanbedex.citizenframeworklib.uploads.UploadPhotoFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.uploads.UploadProgressDialog;
import com.lanbedex.citizenframeworklib.uploads.UploadProgressDialog_MembersInjector;
import com.lanbedex.citizenframeworklib.uploads.UploadReportFragment;
import com.lanbedex.citizenframeworklib.uploads.UploadReportFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.uploads.UploadsActivity;
import com.lanbedex.citizenframeworklib.uploads.UploadsActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.uploads.UploadsFragment;
import com.lanbedex.citizenframeworklib.uploads.UploadsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.walkthrough.WalkthroughActivity;
import com.lanbedex.dm.framework.data.SupportedCardsPreference;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory_MembersInjector;
import com.lanbedex.dm.framework.db.UserDatabase_MembersInjector;
import com.lanbedex.dm.framework.di.LanbedexModule;
import com.lanbedex.dm.framework.di.LanbedexModule_ApplicationFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_CardActionValidatorFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ContextFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_FormOverviewSessionFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ProvideAnalyticsFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ProvideAnalyticsTrackerFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ProvideBaseFileCacheUtilFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ProvideBaseImageUtilFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ProvideBaseServerRequestUtilFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ProvideLanbedexSharedPreferencesFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ProvideLogoutRequestUtilFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ProvideSharedPreferencesFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ScreenNavigatorFactory;
import com.lanbedex.dm.framework.login.BiometricAuthenticator;
import com.lanbedex.dm.framework.login.LoginAuthenticatorConfig;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration_Factory;
import com.lanbedex.dm.framework.mapcarousel.MapCarousel_MembersInjector;
import com.lanbedex.dm.framework.multifactorauth.MultiFactorAuthenticationViewModel;
import com.lanbedex.dm.framework.multifactorauth.MultiFactorAuthenticationViewModel_MembersInjector;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.BaseLoginActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.PasswordConfirmationActivity;
import com.lanbedex.dm.framework.ui.activities.PasswordConfirmationActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.TextOverlayActivity;
import com.lanbedex.dm.framework.ui.activities.TextOverlayActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseFormTypesFragment_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseTabbedDetailFragment_MembersInjector;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.card.payment.CardIOActivity;
import io.card.payment.DataEntryActivity;
import io.card.payment.DataEntryActivity_MembersInjector;
import io.card.payment.saved.SavedCardsActivity;
import io.card.payment.saved.SavedCardsActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state of its own and cannot be instantiated. The only way in is builder(), and the only
 * product is the private CitizenComponentImpl returned by Builder.build(). Callers therefore
 * depend on the CitizenComponent interface and never on the implementation class.
 */
public final class DaggerCitizenComponent {
  /**
   * Private so that construction has to go through builder(), which ensures both modules are
   * supplied before any graph exists.
   */
  private DaggerCitizenComponent() {
  }

  /**
   * Every call returns an independent Builder. Two builders configured with the same module
   * objects produce two separate components, and each of those keeps its own memoized scanner
   * flash preferences and redirect configuration.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two modules the graph needs. Both are required and neither has a default. The
   * builder is mutable and single-threaded; setters return this so calls can be chained, for
   * example builder().lanbedexModule(m1).citizenModule(m2).build().
   */
  public static final class Builder {
    /**
     * Stays null until lanbedexModule(...) is called. build() refuses to proceed while it is still
     * null.
     */
    private LanbedexModule lanbedexModule;

    /**
     * Stays null until citizenModule(...) is called. build() checks it after the LanbedexModule
     * check.
     */
    private CitizenModule citizenModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException right away on a null argument, so a
     * missing module is reported at the setter and not later at build(). Calling the setter again
     * replaces the stored module; the last value wins.
     */
    public Builder lanbedexModule(LanbedexModule lanbedexModule) {
      this.lanbedexModule = Preconditions.checkNotNull(lanbedexModule);
      return this;
    }

    /**
     * Same contract as the LanbedexModule setter: null is rejected immediately and a repeated call
     * overwrites the earlier module.
     */
    public Builder citizenModule(CitizenModule citizenModule) {
      this.citizenModule = Preconditions.checkNotNull(citizenModule);
      return this;
    }

    /**
     * Validates and then constructs. The checks run in a fixed order, so when neither module is
     * set, the reported failure names LanbedexModule first. Each call to build() creates a new
     * component, so calling it twice on one builder gives two graphs that share the same module
     * objects but not their memoized providers.
     */
    public CitizenComponent build() {
      // checkBuilderRequirement throws an IllegalStateException naming the module class when the
      // field is still null. For example, builder().lanbedexModule(m).build() fails on the next
      // line because CitizenModule was never supplied.
      Preconditions.checkBuilderRequirement(lanbedexModule, LanbedexModule.class);
      Preconditions.checkBuilderRequirement(citizenModule, CitizenModule.class);
      // Both modules are known to be non-null here. The setters rejected null, and the two checks
      // above rejected unset fields.
      return new CitizenComponentImpl(lanbedexModule, citizenModule);
    }
  }

  /**
   * The actual graph. It keeps both modules for the whole component lifetime because almost every
   * provision method calls back into a module on each injection. The only cached state is the pair
   * of DoubleCheck providers created in initialize.
   */
  private static final class CitizenComponentImpl implements CitizenComponent {
    /**
     * Read by every provision that comes from the framework module: application, context,
     * analytics, file cache, image util, server request util, logout util and
     * LanbedexSharedPreferences.
     */
    private final LanbedexModule lanbedexModule;

    /**
     * Read by every citizen-specific provision: data access, server request util, citizen shared
     * preferences, the custom navigator, the custom dashboard loader and the case menu resolver.
     */
    private final CitizenModule citizenModule;

    private final CitizenComponentImpl citizenComponentImpl = this;

    /**
     * Used only inside initialize, as the input to the redirect authentication configuration
     * factory. Per-injection code that needs a Context calls the static context factory method
     * directly instead.
     */
    private Provider<Context> contextProvider;

    /**
     * Used only to feed the plain SharedPreferences factory. Member injection fetches
     * LanbedexSharedPreferences through the static factory method on each call and does not go
     * through this provider.
     */
    private Provider<LanbedexSharedPreferences> provideLanbedexSharedPreferencesProvider;

    /**
     * Produces the SharedPreferences that ScannerFlashPreferences is built from. It exists only so
     * that the memoized scanner provider has something to wrap.
     */
    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    /**
     * Memoized: the first get() builds ScannerFlashPreferences, and every later get() on this
     * component returns that same object, however many scanner fragments are injected.
     */
    private Provider<ScannerFlashPreferences> scannerFlashPreferencesProvider;

    /**
     * Memoized like the scanner provider. The login activity at injection time receives the single
     * RedirectAuthConfiguration this component builds on first use.
     */
    private Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider;

    /**
     * Stores both modules in fields before calling initialize. Initialize uses the parameters, but
     * the provision methods read the fields, so both must be set before any inject call can
     * happen.
     */
    private CitizenComponentImpl(LanbedexModule lanbedexModuleParam,
        CitizenModule citizenModuleParam) {
      this.lanbedexModule = lanbedexModuleParam;
      this.citizenModule = citizenModuleParam;
      initialize(lanbedexModuleParam, citizenModuleParam);

    }

    /**
     * Asks the LanbedexModule for FirebaseAnalytics, passing in the application that the same
     * module supplies. Nothing is cached here, so each call goes back to the module.
     */
    private FirebaseAnalytics firebaseAnalytics() {
      return LanbedexModule_ProvideAnalyticsFactory.provideAnalytics(lanbedexModule, LanbedexModule_ApplicationFactory.application(lanbedexModule));
    }

    /**
     * Builds the tracker from a FirebaseAnalytics lookup and LanbedexSharedPreferences on every
     * call. Targets that take a tracker through both a base injector and a subclass injector, such
     * as FormsFragment, cause two calls. Whether they end up with the same object depends on the
     * module.
     */
    private AnalyticsTracker analyticsTracker() {
      return LanbedexModule_ProvideAnalyticsTrackerFactory.provideAnalyticsTracker(lanbedexModule, firebaseAnalytics(), LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    /**
     * Obtained through the module with the application on each call. Activities that set the
     * logout utility on two members, such as LandingActivity, call this twice.
     */
    private BaseLogoutRequestUtil baseLogoutRequestUtil() {
      return LanbedexModule_ProvideLogoutRequestUtilFactory.provideLogoutRequestUtil(lanbedexModule, LanbedexModule_ApplicationFactory.application(lanbedexModule));
    }

    /**
     * A new BiometricAuthenticator is built on each login injection, using the module's
     * LanbedexSharedPreferences.
     */
    private BiometricAuthenticator biometricAuthenticator() {
      return new BiometricAuthenticator(LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    /**
     * A new LoginAuthenticatorConfig is built with the module's context on every call. Only the
     * citizen login activity receives one.
     */
    private LoginAuthenticatorConfig loginAuthenticatorConfig() {
      return new LoginAuthenticatorConfig(LanbedexModule_ContextFactory.context(lanbedexModule));
    }

    /**
     * Each caller gets its own LocalFormLoader. Because no instance is cached, the login activity
     * and each of the three local-form view models hold separate loaders built from the same
     * application.
     */
    private LocalFormLoader localFormLoader() {
      return new LocalFormLoader(LanbedexModule_ApplicationFactory.application(lanbedexModule));
    }

    /**
     * A new SupportedCardsPreference is built for each injection. The saved-cards screen and the
     * card data-entry screen each hold their own instance, both built from the same application
     * object.
     */
    private SupportedCardsPreference supportedCardsPreference() {
      return new SupportedCardsPreference(LanbedexModule_ApplicationFactory.application(lanbedexModule));
    }

    /**
     * The case menu resolver is built from the citizen-side shared preferences, not from
     * LanbedexSharedPreferences.
     */
    private CaseMenuResolver caseMenuResolver() {
      return CitizenModule_CaseMenuResolverFactory.caseMenuResolver(citizenModule, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
    }

    /**
     * A new AppInformationPreferences is built per injection from the module's context. The launch
     * activity and the app information fragment therefore hold separate instances over the same
     * context.
     */
    private AppInformationPreferences appInformationPreferences() {
      return new AppInformationPreferences(LanbedexModule_ContextFactory.context(lanbedexModule));
    }

    /**
     * Runs once, from the constructor, and creates the only long-lived providers. Each later line
     * depends on one assigned earlier: context feeds redirect configuration, and
     * LanbedexSharedPreferences feeds SharedPreferences, which feeds scanner flash preferences.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final LanbedexModule lanbedexModuleParam, final CitizenModule citizenModuleParam) {
      // Assigned first because the redirect configuration factory on the last line captures it.
      // Moving that line above this one would hand the factory a null provider.
      this.contextProvider = LanbedexModule_ContextFactory.create(lanbedexModuleParam);
      // Creating the provider does not call into the module. The module is only asked for
      // LanbedexSharedPreferences later, when a downstream provider's get() runs.
      this.provideLanbedexSharedPreferencesProvider = LanbedexModule_ProvideLanbedexSharedPreferencesFactory.create(lanbedexModuleParam);
      // This must run after the LanbedexSharedPreferences provider is assigned, because it captures
      // that provider. Reordering the lines would pass null into the factory.
      this.provideSharedPreferencesProvider = LanbedexModule_ProvideSharedPreferencesFactory.create(lanbedexModuleParam, provideLanbedexSharedPreferencesProvider);
      // DoubleCheck wraps the factory so that the first get() builds the instance and caches it,
      // using double-checked locking, and every later get() returns the cached object. The
      // scanner's flash setting object is therefore shared across all DocumentScannerFragment
      // injections on this component.
      this.scannerFlashPreferencesProvider = DoubleCheck.provider(ScannerFlashPreferences_Factory.create(provideSharedPreferencesProvider));
      // Memoized the same way, with the context provider as its only input. The first
      // CitizenLoginActivity injection triggers creation, and later logins reuse that object.
      this.redirectAuthConfigurationProvider = DoubleCheck.provider(RedirectAuthConfiguration_Factory.create(contextProvider));
    }

    /**
     * Every public inject overload below follows the same pattern. It delegates to the matching
     * private method and drops the returned instance. The caller has to call inject before reading
     * any injected member; until then, those members hold their Java defaults or field
     * initializers.
     */
    @Override
    public void inject(DocumentTypeFragment documentTypeFragment) {
      injectDocumentTypeFragment(documentTypeFragment);
    }

    @Override
    public void inject(CitizenServerRequestUtil citizenServerRequestUtil) {
      injectCitizenServerRequestUtil(citizenServerRequestUtil);
    }

    @Override
    public void inject(SelfServiceDatabaseHelper selfServiceDatabaseHelper) {
      injectSelfServiceDatabaseHelper(selfServiceDatabaseHelper);
    }

    @Override
    public void inject(ApplicationLoader applicationLoader) {
      injectApplicationLoader(applicationLoader);
    }

    @Override
    public void inject(NavigationUtil navigationUtil) {
      injectNavigationUtil(navigationUtil);
    }

    /**
     * LandingActivity is injected through two base-class injectors and has no member of its own
     * here. The navigation base receives citizen-side preferences, not LanbedexSharedPreferences.
     */
    @Override
    public void inject(LandingActivity landingActivity) {
      injectLandingActivity(landingActivity);
    }

    /**
     * The only target that receives the memoized redirect configuration, a BiometricAuthenticator,
     * a LoginAuthenticatorConfig and the login session object. All of these are assembled in one
     * pass when this is called.
     */
    @Override
    public void inject(CitizenLoginActivity citizenLoginActivity) {
      injectCitizenLoginActivity(citizenLoginActivity);
    }

    @Override
    public void inject(UploadPhotoFragment uploadPhotoFragment) {
      injectUploadPhotoFragment(uploadPhotoFragment);
    }

    @Override
    public void inject(WalkthroughActivity walkthroughActivity) {
      injectWalkthroughActivity(walkthroughActivity);
    }

    @Override
    public void inject(UploadsActivity uploadsActivity) {
      injectUploadsActivity(uploadsActivity);
    }

    @Override
    public void inject(HelpActivity helpActivity) {
      injectHelpActivity(helpActivity);
    }

    @Override
    public void inject(HelpQuestionsFragment helpQuestionsFragment) {
      injectHelpQuestionsFragment(helpQuestionsFragment);
    }

    @Override
    public void inject(UploadProgressDialog uploadProgressDialog) {
      injectUploadProgressDialog(uploadProgressDialog);
    }

    @Override
    public void inject(ImagePickerActivity imagePickerActivity) {
      injectImagePickerActivity(imagePickerActivity);
    }

    /**
     * WelcomeView is a view, not an activity or fragment, but it is injected in the same way. It
     * must call inject itself before using its file cache or preferences.
     */
    @Override
    public void inject(WelcomeView welcomeView) {
      injectWelcomeView(welcomeView);
    }

    @Override
    public void inject(ApplicationsFragment applicationsFragment) {
      injectApplicationsFragment(applicationsFragment);
    }

    @Override
    public void inject(AppointmentsFragment appointmentsFragment) {
      injectAppointmentsFragment(appointmentsFragment);
    }

    @Override
    public void inject(DashboardFragment dashboardFragment) {
      injectDashboardFragment(dashboardFragment);
    }

    @Override
    public void inject(AppointmentsLoader appointmentsLoader) {
      injectAppointmentsLoader(appointmentsLoader);
    }

    @Override
    public void inject(MessagesFragment messagesFragment) {
      injectMessagesFragment(messagesFragment);
    }

    @Override
    public void inject(DocumentData documentData) {
      injectDocumentData(documentData);
    }

    @Override
    public void inject(UploadCasesFragment uploadCasesFragment) {
      injectUploadCasesFragment(uploadCasesFragment);
    }

    @Override
    public void inject(UploadsFragment uploadsFragment) {
      injectUploadsFragment(uploadsFragment);
    }

    @Override
    public void inject(ProfileFragment profileFragment) {
      injectProfileFragment(profileFragment);
    }

    @Override
    public void inject(NoticesFragment noticesFragment) {
      injectNoticesFragment(noticesFragment);
    }

    @Override
    public void inject(ProfileLoader profileLoader) {
      injectProfileLoader(profileLoader);
    }

    @Override
    public void inject(HelpLoader helpLoader) {
      injectHelpLoader(helpLoader);
    }

    @Override
    public void inject(HelpFragment helpFragment) {
      injectHelpFragment(helpFragment);
    }

    @Override
    public void inject(EditProfileDynamicScreenFragment editProfileDynamicScreenFragment) {
      injectEditProfileDynamicScreenFragment(editProfileDynamicScreenFragment);
    }

    @Override
    public void inject(DashboardLoader dashboardLoader) {
      injectDashboardLoader(dashboardLoader);
    }

    @Override
    public void inject(CaseLoader caseLoader) {
      injectCaseLoader(caseLoader);
    }

    @Override
    public void inject(DocumentLoader documentLoader) {
      injectDocumentLoader(documentLoader);
    }

    @Override
    public void inject(MessagesLoader messagesLoader) {
      injectMessagesLoader(messagesLoader);
    }

    @Override
    public void inject(DocumentsFragment documentsFragment) {
      injectDocumentsFragment(documentsFragment);
    }

    @Override
    public void inject(FormsFragment formsFragment) {
      injectFormsFragment(formsFragment);
    }

    /**
     * A framework database type injected from the citizen graph. It receives only
     * LanbedexSharedPreferences, so it works with either module's configuration as long as
     * LanbedexModule provides that object.
     */
    @Override
    public void inject(CaseFormTypeCategory caseFormTypeCategory) {
      injectCaseFormTypeCategory(caseFormTypeCategory);
    }

    @Override
    public void inject(CitizenFormTypesActivity citizenFormTypesActivity) {
      injectCitizenFormTypesActivity(citizenFormTypesActivity);
    }

    @Override
    public void inject(CitizenFormInstanceActivity citizenFormInstanceActivity) {
      injectCitizenFormInstanceActivity(citizenFormInstanceActivity);
    }

    @Override
    public void inject(PasswordConfirmationActivity passwordConfirmationActivity) {
      injectPasswordConfirmationActivity(passwordConfirmationActivity);
    }

    @Override
    public void inject(HelpTopicsFragment helpTopicsFragment) {
      injectHelpTopicsFragment(helpTopicsFragment);
    }

    /**
     * ForgotPasswordViewModel, ResetPasswordViewModel and LocalFormViewModel all end up with only
     * a LocalFormLoader. Each of the three overloads still exists separately, so a caller's static
     * type decides which method runs.
     */
    @Override
    public void inject(ForgotPasswordViewModel forgotPasswordViewModel) {
      injectForgotPasswordViewModel(forgotPasswordViewModel);
    }

    @Override
    public void inject(ResetPasswordViewModel resetPasswordViewModel) {
      injectResetPasswordViewModel(resetPasswordViewModel);
    }

    @Override
    public void inject(ChangePasswordViewModel changePasswordViewModel) {
      injectChangePasswordViewModel(changePasswordViewModel);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(OfficesViewModel officesViewModel) {
      injectOfficesViewModel(officesViewModel);
    }

    @Override
    public void inject(SubmittedFormDetailsActivity submittedFormDetailsActivity) {
      injectSubmittedFormDetailsActivity(submittedFormDetailsActivity);
    }

    @Override
    public void inject(CitizenDynamicScreenFragment citizenDynamicScreenFragment) {
      injectCitizenDynamicScreenFragment(citizenDynamicScreenFragment);
    }

    @Override
    public void inject(CitizenDynamicScreenDetailsViewModel citizenDynamicScreenDetailsViewModel) {
      injectCitizenDynamicScreenDetailsViewModel(citizenDynamicScreenDetailsViewModel);
    }

    @Override
    public void inject(CitizenUserDatabasehelper citizenUserDatabasehelper) {
      injectCitizenUserDatabasehelper(citizenUserDatabasehelper);
    }

    /**
     * Java picks an overload by the declared type of the argument. An ApplicationFormsFragment is
     * injected through the FormsFragment injectors as well, so if it is passed through a variable
     * typed FormsFragment, the FormsFragment overload runs and the custom navigator is never set.
     */
    @Override
    public void inject(ApplicationFormsFragment applicationFormsFragment) {
      injectApplicationFormsFragment(applicationFormsFragment);
    }

    @Override
    public void inject(CitizenFormsViewModel citizenFormsViewModel) {
      injectCitizenFormsViewModel(citizenFormsViewModel);
    }

    @Override
    public void inject(NoticeData noticeData) {
      injectNoticeData(noticeData);
    }

    @Override
    public void inject(MessageData messageData) {
      injectMessageData(messageData);
    }

    @Override
    public void inject(OfficeMapCarousel officeMapCarousel) {
      injectOfficeMapCarousel(officeMapCarousel);
    }

    @Override
    public void inject(RequiredDocumentsLoader requiredDocumentsLoader) {
      injectRequiredDocumentsLoader(requiredDocumentsLoader);
    }

    @Override
    public void inject(RequiredDocumentsFragment requiredDocumentsFragment) {
      injectRequiredDocumentsFragment(requiredDocumentsFragment);
    }

    @Override
    public void inject(TextOverlayActivity textOverlayActivity) {
      injectTextOverlayActivity(textOverlayActivity);
    }

    @Override
    public void inject(MultiFactorAuthenticationViewModel multiFactorAuthenticationViewModel) {
      injectMultiFactorAuthenticationViewModel(multiFactorAuthenticationViewModel);
    }

    @Override
    public void inject(CitizenMultiFactorAuthenticationActivity citizenMultiFactorAuthenticationActivity) {
      injectCitizenMultiFactorAuthenticationActivity(citizenMultiFactorAuthenticationActivity);
    }

    @Override
    public void inject(UploadReportFragment uploadReportFragment) {
      injectUploadReportFragment(uploadReportFragment);
    }

    @Override
    public void inject(PaymentsLoader paymentsLoader) {
      injectPaymentsLoader(paymentsLoader);
    }

    @Override
    public void inject(AccountCreatedActivity accountCreatedActivity) {
      injectAccountCreatedActivity(accountCreatedActivity);
    }

    @Override
    public void inject(ForgotPasswordActivity forgotPasswordActivity) {
      injectForgotPasswordActivity(forgotPasswordActivity);
    }

    @Override
    public void inject(ResetPasswordActivity resetPasswordActivity) {
      injectResetPasswordActivity(resetPasswordActivity);
    }

    @Override
    public void inject(ChangePasswordActivity changePasswordActivity) {
      injectChangePasswordActivity(changePasswordActivity);
    }

    @Override
    public void inject(LocalFormViewModel localFormViewModel) {
      injectLocalFormViewModel(localFormViewModel);
    }

    @Override
    public void inject(OfficeDetailsActivity officeDetailsActivity) {
      injectOfficeDetailsActivity(officeDetailsActivity);
    }

    @Override
    public void inject(OfficeLoader officeLoader) {
      injectOfficeLoader(officeLoader);
    }

    /**
     * A card.io type from io.card.payment injected here. It receives the logout utility through
     * the self-service injector and its own SupportedCardsPreference.
     */
    @Override
    public void inject(SavedCardsActivity savedCardsActivity) {
      injectSavedCardsActivity(savedCardsActivity);
    }

    @Override
    public void inject(DataEntryActivity dataEntryActivity) {
      injectDataEntryActivity(dataEntryActivity);
    }

    @Override
    public void inject(ViewTextActivity viewTextActivity) {
      injectViewTextActivity(viewTextActivity);
    }

    @Override
    public void inject(PINActivity pINActivity) {
      injectPINActivity(pINActivity);
    }

    /**
     * CardIOActivity gets only the logout utility through the self-service injector. It receives
     * no SupportedCardsPreference, unlike the saved-cards and data-entry screens.
     */
    @Override
    public void inject(CardIOActivity cardIOActivity) {
      injectCardIOActivity(cardIOActivity);
    }

    @Override
    public void inject(DynamicScreenItemLoader dynamicScreenItemLoader) {
      injectDynamicScreenItemLoader(dynamicScreenItemLoader);
    }

    @Override
    public void inject(SubmittedFormViewModel submittedFormViewModel) {
      injectSubmittedFormViewModel(submittedFormViewModel);
    }

    @Override
    public void inject(CitizenNewFormClickListener citizenNewFormClickListener) {
      injectCitizenNewFormClickListener(citizenNewFormClickListener);
    }

    @Override
    public void inject(FormsLoader formsLoader) {
      injectFormsLoader(formsLoader);
    }

    @Override
    public void inject(NoticeLoader noticeLoader) {
      injectNoticeLoader(noticeLoader);
    }

    @Override
    public void inject(UploadLoader uploadLoader) {
      injectUploadLoader(uploadLoader);
    }

    @Override
    public void inject(DocumentScannerFragment documentScannerFragment) {
      injectDocumentScannerFragment(documentScannerFragment);
    }

    @Override
    public void inject(DocumentCategoriesFragment documentCategoriesFragment) {
      injectDocumentCategoriesFragment(documentCategoriesFragment);
    }

    @Override
    public void inject(PhotoCropFragment photoCropFragment) {
      injectPhotoCropFragment(photoCropFragment);
    }

    @Override
    public void inject(DocumentTypeLoader documentTypeLoader) {
      injectDocumentTypeLoader(documentTypeLoader);
    }

    @Override
    public void inject(DynamicTableLoader dynamicTableLoader) {
      injectDynamicTableLoader(dynamicTableLoader);
    }

    @Override
    public void inject(CitizenDynamicTableFragment citizenDynamicTableFragment) {
      injectCitizenDynamicTableFragment(citizenDynamicTableFragment);
    }

    @Override
    public void inject(CitizenDynamicTableViewModel citizenDynamicTableViewModel) {
      injectCitizenDynamicTableViewModel(citizenDynamicTableViewModel);
    }

    @Override
    public void inject(MessagesAdapter messagesAdapter) {
      injectMessagesAdapter(messagesAdapter);
    }

    @Override
    public void inject(RequiredDocumentsContainerFragment requiredDocumentsContainerFragment) {
      injectRequiredDocumentsContainerFragment(requiredDocumentsContainerFragment);
    }

    @Override
    public void inject(UploadData uploadData) {
      injectUploadData(uploadData);
    }

    /**
     * DocumentScannerActivity receives only the logout utility. The scanner flash preferences go
     * to DocumentScannerFragment, so the fragment must be injected separately to get them.
     */
    @Override
    public void inject(DocumentScannerActivity documentScannerActivity) {
      injectDocumentScannerActivity(documentScannerActivity);
    }

    @Override
    public void inject(SubmittedFormDetailsFragment submittedFormDetailsFragment) {
      injectSubmittedFormDetailsFragment(submittedFormDetailsFragment);
    }

    /**
     * ProgramDetailsActivity is injected through the DynamicScreenActivity injector too. Passing
     * it as a DynamicScreenActivity reference selects the overload for that type, and the program
     * screen's data access would then stay unset.
     */
    @Override
    public void inject(ProgramDetailsActivity programDetailsActivity) {
      injectProgramDetailsActivity(programDetailsActivity);
    }

    @Override
    public void inject(CaseDetailsFragment caseDetailsFragment) {
      injectCaseDetailsFragment(caseDetailsFragment);
    }

    @Override
    public void inject(CaseDetailsActivity caseDetailsActivity) {
      injectCaseDetailsActivity(caseDetailsActivity);
    }

    @Override
    public void inject(CasesListFragment casesListFragment) {
      injectCasesListFragment(casesListFragment);
    }

    @Override
    public void inject(CaseDynamicScreenTabFragment caseDynamicScreenTabFragment) {
      injectCaseDynamicScreenTabFragment(caseDynamicScreenTabFragment);
    }

    /**
     * EditCaseDynamicTableFragment shares its tracker injector with
     * CitizenEditDynamicTableFragment. Through a variable of the parent type, only the tracker
     * would be set and the data access utility would be skipped.
     */
    @Override
    public void inject(EditCaseDynamicTableFragment editCaseDynamicTableFragment) {
      injectEditCaseDynamicTableFragment(editCaseDynamicTableFragment);
    }

    @Override
    public void inject(CitizenDynamicTableTabFragment citizenDynamicTableTabFragment) {
      injectCitizenDynamicTableTabFragment(citizenDynamicTableTabFragment);
    }

    @Override
    public void inject(BackEndSystemsFragment backEndSystemsFragment) {
      injectBackEndSystemsFragment(backEndSystemsFragment);
    }

    @Override
    public void inject(BackEndSystemsLoader backEndSystemsLoader) {
      injectBackEndSystemsLoader(backEndSystemsLoader);
    }

    @Override
    public void inject(ConnectAccountFormActivity connectAccountFormActivity) {
      injectConnectAccountFormActivity(connectAccountFormActivity);
    }

    @Override
    public void inject(ConnectAccountFormViewModel connectAccountFormViewModel) {
      injectConnectAccountFormViewModel(connectAccountFormViewModel);
    }

    @Override
    public void inject(OfficesFragment officesFragment) {
      injectOfficesFragment(officesFragment);
    }

    @Override
    public void inject(DynamicScreenActivity dynamicScreenActivity) {
      injectDynamicScreenActivity(dynamicScreenActivity);
    }

    @Override
    public void inject(CitizenDynamicScreenDetailsFragment citizenDynamicScreenDetailsFragment) {
      injectCitizenDynamicScreenDetailsFragment(citizenDynamicScreenDetailsFragment);
    }

    @Override
    public void inject(CitizenEditDynamicTableFragment citizenEditDynamicTableFragment) {
      injectCitizenEditDynamicTableFragment(citizenEditDynamicTableFragment);
    }

    @Override
    public void inject(ProgramsFragment programsFragment) {
      injectProgramsFragment(programsFragment);
    }

    @Override
    public void inject(AppInformationFragment appInformationFragment) {
      injectAppInformationFragment(appInformationFragment);
    }

    @Override
    public void inject(CitizenLaunchActivity citizenLaunchActivity) {
      injectCitizenLaunchActivity(citizenLaunchActivity);
    }

    @Override
    public void inject(RequiredDocumentsDetailsActivity requiredDocumentsDetailsActivity) {
      injectRequiredDocumentsDetailsActivity(requiredDocumentsDetailsActivity);
    }

    @Override
    public void inject(CitizenFormTypesFragment citizenFormTypesFragment) {
      injectCitizenFormTypesFragment(citizenFormTypesFragment);
    }

    @Override
    public void inject(EditProfileScriptFragment editProfileScriptFragment) {
      injectEditProfileScriptFragment(editProfileScriptFragment);
    }

    /**
     * Only the tracker is set, and it goes through the upload-documents parent's injector, not one
     * of this class's own. DocumentCategoriesFragment is wired in exactly the same way.
     */
    private DocumentTypeFragment injectDocumentTypeFragment(DocumentTypeFragment instance) {
      UploadDocumentsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Sets the three base server-request members: file cache, LanbedexSharedPreferences and
     * tracker. This request utility therefore uses the framework preferences, not the citizen
     * preferences that many screens receive.
     */
    private CitizenServerRequestUtil injectCitizenServerRequestUtil(CitizenServerRequestUtil instance) {
      BaseServerRequestUtil_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      // LanbedexSharedPreferences is fetched from the module here and again inside
      // analyticsTracker() on the next line. So one injection asks the module for it twice.
      BaseServerRequestUtil_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseServerRequestUtil_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * The helper needs only LanbedexSharedPreferences, obtained from the module at injection time.
     * Nothing is held by the component after this returns.
     */
    private SelfServiceDatabaseHelper injectSelfServiceDatabaseHelper(
        SelfServiceDatabaseHelper instance) {
      SelfServiceDatabaseHelper_MembersInjector.injectLanbedexSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    /**
     * Loaders in this graph mostly receive only CitizenDataAccess from the citizen module. A
     * loader that also makes network calls, such as CaseLoader, gets a request utility too.
     */
    private ApplicationLoader injectApplicationLoader(ApplicationLoader instance) {
      ApplicationLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Mixes both modules: logout and tracking come from LanbedexModule, and the custom navigator
     * comes from CitizenModule. An app that swaps navigation behaviour can therefore do it through
     * CitizenModule alone.
     */
    private NavigationUtil injectNavigationUtil(NavigationUtil instance) {
      NavigationUtil_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      NavigationUtil_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      // The navigator is fetched from CitizenModule on every NavigationUtil injection. If the
      // module builds a new one on each call, each NavigationUtil holds its own.
      NavigationUtil_MembersInjector.injectCustomNavigator(instance, CitizenModule_CustomNavigatorFactory.customNavigator(citizenModule));
      return instance;
    }

    /**
     * Two separate base injectors each set a logout utility, so baseLogoutRequestUtil() runs
     * twice. The navigation base's preferences come from the citizen module.
     */
    private LandingActivity injectLandingActivity(LandingActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseNavigationActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      // These are the citizen shared preferences. Classes built on BaseActivity instead receive
      // LanbedexSharedPreferences through BaseActivity_MembersInjector.
      BaseNavigationActivity_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * Base login members are set first and the citizen-specific LocalFormLoader last. Only the
     * redirect configuration comes from a memoized provider; every other member is built or
     * fetched freshly for this activity.
     */
    private CitizenLoginActivity injectCitizenLoginActivity(CitizenLoginActivity instance) {
      // get() on the DoubleCheck provider creates the RedirectAuthConfiguration on the first login
      // injection of this component and returns the same object on every later one.
      BaseLoginActivity_MembersInjector.injectRedirectAuthConfiguration(instance, redirectAuthConfigurationProvider.get());
      BaseLoginActivity_MembersInjector.injectTracker(instance, analyticsTracker());
      BaseLoginActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseLoginActivity_MembersInjector.injectFormOverviewSession(instance, LanbedexModule_FormOverviewSessionFactory.formOverviewSession(lanbedexModule));
      // The biometric authenticator and the login authenticator config on the next line are both
      // built with new. Recreating the activity therefore gives it new instances of both.
      BaseLoginActivity_MembersInjector.injectBiometricAuthenticator(instance, biometricAuthenticator());
      BaseLoginActivity_MembersInjector.injectLoginAuthenticatorConfig(instance, loginAuthenticatorConfig());
      CitizenLoginActivity_MembersInjector.injectLocalFormLoader(instance, localFormLoader());
      return instance;
    }

    /**
     * The upload photo fragment receives four framework-side members and no citizen data access.
     * Its file cache and image utility both come from LanbedexModule.
     */
    private UploadPhotoFragment injectUploadPhotoFragment(UploadPhotoFragment instance) {
      UploadPhotoFragment_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      UploadPhotoFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      UploadPhotoFragment_MembersInjector.injectImageUtil(instance, LanbedexModule_ProvideBaseImageUtilFactory.provideBaseImageUtil(lanbedexModule));
      UploadPhotoFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Only the self-service logout utility is set, so the walkthrough touches no citizen data
     * source.
     */
    private WalkthroughActivity injectWalkthroughActivity(WalkthroughActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    /**
     * The self-service base member comes first, then the tracker, data access and citizen
     * preferences. All but the logout utility and tracker come from CitizenModule.
     */
    private UploadsActivity injectUploadsActivity(UploadsActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      UploadsActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      UploadsActivity_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      UploadsActivity_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    private HelpActivity injectHelpActivity(HelpActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      HelpActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Receives only a tracker. Its topic data comes from elsewhere; HelpTopicsFragment is the help
     * fragment given data access.
     */
    private HelpQuestionsFragment injectHelpQuestionsFragment(HelpQuestionsFragment instance) {
      HelpQuestionsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * The progress dialog is injected like a fragment. It receives only a tracker built at
     * injection time.
     */
    private UploadProgressDialog injectUploadProgressDialog(UploadProgressDialog instance) {
      UploadProgressDialog_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * BaseActivity members come first: LanbedexSharedPreferences, logout and file cache.
     * ImagePickerActivity's own file cache member is then set by a separate module call, so the
     * base and the subclass each hold one reference.
     */
    private ImagePickerActivity injectImagePickerActivity(ImagePickerActivity instance) {
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      ImagePickerActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    /**
     * The file cache comes from LanbedexModule and the preferences from CitizenModule, so the view
     * reads citizen-side settings.
     */
    private WelcomeView injectWelcomeView(WelcomeView instance) {
      WelcomeView_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      WelcomeView_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * Fragments built on BaseDMFragment always get their tracker from the BaseDMFragment injector
     * first, and then their own citizen members.
     */
    private ApplicationsFragment injectApplicationsFragment(ApplicationsFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      ApplicationsFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Same two-step shape as ApplicationsFragment: the base tracker, then citizen data access for
     * the appointments list.
     */
    private AppointmentsFragment injectAppointmentsFragment(AppointmentsFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      AppointmentsFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * The dashboard fragment receives data access directly. The dashboard loader is injected
     * separately and also gets the module's custom dashboard loader.
     */
    private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      DashboardFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Receives only data access. Any network calls would have to go through that object, because
     * no request utility is injected.
     */
    private AppointmentsLoader injectAppointmentsLoader(AppointmentsLoader instance) {
      AppointmentsLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Besides the base tracker and data access, the messages fragment gets citizen shared
     * preferences in a member named for the citizen preferences.
     */
    private MessagesFragment injectMessagesFragment(MessagesFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      MessagesFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      MessagesFragment_MembersInjector.injectCitizenSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * DocumentData is a data model, not a UI class. It still needs inject called on it before its
     * data access member is usable.
     */
    private DocumentData injectDocumentData(DocumentData instance) {
      DocumentData_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * This fragment's own injector sets the tracker directly. It has no BaseDMFragment call,
     * unlike most list fragments here.
     */
    private UploadCasesFragment injectUploadCasesFragment(UploadCasesFragment instance) {
      UploadCasesFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      UploadCasesFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Same shape as the other BaseDMFragment screens: base tracker, then citizen data access.
     */
    private UploadsFragment injectUploadsFragment(UploadsFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      UploadsFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Profile reads both the citizen data access and the citizen preferences, each fetched from
     * CitizenModule during this call.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      ProfileFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      ProfileFragment_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * Notices follow the common list-fragment shape of base tracker plus data access.
     */
    private NoticesFragment injectNoticesFragment(NoticesFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      NoticesFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Only data access is set, with no preferences or request utility.
     */
    private ProfileLoader injectProfileLoader(ProfileLoader instance) {
      ProfileLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Help content is loaded through data access alone.
     */
    private HelpLoader injectHelpLoader(HelpLoader instance) {
      HelpLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Like the profile fragment, this gets base tracker, data access and citizen preferences.
     */
    private HelpFragment injectHelpFragment(HelpFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      HelpFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      HelpFragment_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * Both edit-profile variants use only the shared base injector. This one and
     * EditProfileScriptFragment end up with the same two members.
     */
    private EditProfileDynamicScreenFragment injectEditProfileDynamicScreenFragment(
        EditProfileDynamicScreenFragment instance) {
      BaseEditProfileFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      BaseEditProfileFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Dashboard loading combines the standard data access with an app-supplied custom loader.
     */
    private DashboardLoader injectDashboardLoader(DashboardLoader instance) {
      DashboardLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      // This member is read by calling citizenModule.customDashboardLoader() directly, not through
      // a factory. Whatever that method returns on this call is what the loader holds.
      DashboardLoader_MembersInjector.injectCustomDashboardLoader(instance, citizenModule.customDashboardLoader());
      return instance;
    }

    /**
     * CaseLoader is one of the loaders that also gets the citizen server request utility, in
     * addition to data access.
     */
    private CaseLoader injectCaseLoader(CaseLoader instance) {
      CaseLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      CaseLoader_MembersInjector.injectServerRequestUtil(instance, CitizenModule_CitizenServerRequestUtilFactory.citizenServerRequestUtil(citizenModule));
      return instance;
    }

    /**
     * Documents are loaded through data access only.
     */
    private DocumentLoader injectDocumentLoader(DocumentLoader instance) {
      DocumentLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Messages are loaded through data access only.
     */
    private MessagesLoader injectMessagesLoader(MessagesLoader instance) {
      MessagesLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * The documents fragment gets the base tracker, data access and citizen preferences.
     */
    private DocumentsFragment injectDocumentsFragment(DocumentsFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      DocumentsFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      DocumentsFragment_MembersInjector.injectCitizenSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * The tracker is set twice, once for the BaseDMFragment member and once for FormsFragment's
     * own member. analyticsTracker() runs separately for each, so the two members may or may not
     * refer to the same object.
     */
    private FormsFragment injectFormsFragment(FormsFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      FormsFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      FormsFragment_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      // Forms fragments use the citizen server request utility from CitizenModule, not the base
      // one from LanbedexModule.
      FormsFragment_MembersInjector.injectServerRequestUtil(instance, CitizenModule_CitizenServerRequestUtilFactory.citizenServerRequestUtil(citizenModule));
      FormsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Only the framework preferences are set, so this category object does not depend on
     * CitizenModule at all.
     */
    private CaseFormTypeCategory injectCaseFormTypeCategory(CaseFormTypeCategory instance) {
      CaseFormTypeCategory_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    /**
     * The form types activity gets the self-service logout utility and then a tracker.
     */
    private CitizenFormTypesActivity injectCitizenFormTypesActivity(
        CitizenFormTypesActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      CitizenFormTypesActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * The widest activity injection in the graph: six members drawn from both modules. The base
     * logout comes first, then tracker, citizen request utility, data access, file cache and
     * citizen preferences.
     */
    private CitizenFormInstanceActivity injectCitizenFormInstanceActivity(
        CitizenFormInstanceActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      CitizenFormInstanceActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      CitizenFormInstanceActivity_MembersInjector.injectServerRequestUtil(instance, CitizenModule_CitizenServerRequestUtilFactory.citizenServerRequestUtil(citizenModule));
      CitizenFormInstanceActivity_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      CitizenFormInstanceActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      CitizenFormInstanceActivity_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * Same BaseActivity triple as the image picker, followed by the activity's own file cache
     * member from a second module call.
     */
    private PasswordConfirmationActivity injectPasswordConfirmationActivity(
        PasswordConfirmationActivity instance) {
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      PasswordConfirmationActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    /**
     * The only help screen given data access. The questions fragment gets just a tracker.
     */
    private HelpTopicsFragment injectHelpTopicsFragment(HelpTopicsFragment instance) {
      HelpTopicsFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Injected through the LocalFormViewModel injector, so the only member set is the
     * LocalFormLoader built with new for this call.
     */
    private ForgotPasswordViewModel injectForgotPasswordViewModel(
        ForgotPasswordViewModel instance) {
      LocalFormViewModel_MembersInjector.injectLocalFormLoader(instance, localFormLoader());
      return instance;
    }

    /**
     * Same as the forgot-password view model: a new LocalFormLoader and nothing else.
     */
    private ResetPasswordViewModel injectResetPasswordViewModel(ResetPasswordViewModel instance) {
      LocalFormViewModel_MembersInjector.injectLocalFormLoader(instance, localFormLoader());
      return instance;
    }

    /**
     * Only the citizen server request utility is set. The change-password call goes through
     * CitizenModule's utility.
     */
    private ChangePasswordViewModel injectChangePasswordViewModel(
        ChangePasswordViewModel instance) {
      ChangePasswordViewModel_MembersInjector.injectCitizenServerRequestUtil(instance, CitizenModule_CitizenServerRequestUtilFactory.citizenServerRequestUtil(citizenModule));
      return instance;
    }

    /**
     * Settings reads citizen preferences and has its own tracker member. It has no BaseDMFragment
     * injection.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      SettingsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * The offices view model loads through citizen data access. OfficesFragment itself only gets a
     * tracker.
     */
    private OfficesViewModel injectOfficesViewModel(OfficesViewModel instance) {
      OfficesViewModel_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Two members on this activity receive preferences, and both come from the citizen module,
     * through two separate module calls.
     */
    private SubmittedFormDetailsActivity injectSubmittedFormDetailsActivity(
        SubmittedFormDetailsActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      SubmittedFormDetailsActivity_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      SubmittedFormDetailsActivity_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      // Same source as the previous line. If the module returns a new object on each call, the two
      // members hold distinct objects over the same preferences.
      SubmittedFormDetailsActivity_MembersInjector.injectCitizenSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * The tracker is set on the BaseDMFragment member first and on this fragment's own member
     * last, with the citizen preferences and data access in between.
     */
    private CitizenDynamicScreenFragment injectCitizenDynamicScreenFragment(
        CitizenDynamicScreenFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      CitizenDynamicScreenFragment_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      CitizenDynamicScreenFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      CitizenDynamicScreenFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private CitizenDynamicScreenDetailsViewModel injectCitizenDynamicScreenDetailsViewModel(
        CitizenDynamicScreenDetailsViewModel instance) {
      // This view model takes the base server request utility from LanbedexModule, while the form
      // view models take the citizen one from CitizenModule.
      CitizenDynamicScreenDetailsViewModel_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      // The framework preferences go with the framework request utility here. Only data access
      // comes from CitizenModule.
      CitizenDynamicScreenDetailsViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      CitizenDynamicScreenDetailsViewModel_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Injected through the UserDatabase injector, so the citizen user database helper receives the
     * framework preferences.
     */
    private CitizenUserDatabasehelper injectCitizenUserDatabasehelper(
        CitizenUserDatabasehelper instance) {
      UserDatabase_MembersInjector.injectLanbedexSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    /**
     * Runs the complete FormsFragment member set (tracker twice, data access, preferences, citizen
     * request utility) and then the custom navigator. That navigator is the only member the
     * FormsFragment overload would not set.
     */
    private ApplicationFormsFragment injectApplicationFormsFragment(
        ApplicationFormsFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      FormsFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      FormsFragment_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      FormsFragment_MembersInjector.injectServerRequestUtil(instance, CitizenModule_CitizenServerRequestUtilFactory.citizenServerRequestUtil(citizenModule));
      FormsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      ApplicationFormsFragment_MembersInjector.injectCustomNavigator(instance, CitizenModule_CustomNavigatorFactory.customNavigator(citizenModule));
      return instance;
    }

    /**
     * All four members go through the base citizen form view model injector. The request utility
     * and preferences come from CitizenModule, and the file cache from LanbedexModule.
     */
    private CitizenFormsViewModel injectCitizenFormsViewModel(CitizenFormsViewModel instance) {
      BaseCitizenFormViewModel_MembersInjector.injectServerRequestUtil(instance, CitizenModule_CitizenServerRequestUtilFactory.citizenServerRequestUtil(citizenModule));
      BaseCitizenFormViewModel_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      BaseCitizenFormViewModel_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      BaseCitizenFormViewModel_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * The notice data model needs only data access, set at injection time.
     */
    private NoticeData injectNoticeData(NoticeData instance) {
      NoticeData_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * The message data model needs only data access.
     */
    private MessageData injectMessageData(MessageData instance) {
      MessageData_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * The office map carousel is injected through the framework carousel injector and receives
     * LanbedexSharedPreferences only.
     */
    private OfficeMapCarousel injectOfficeMapCarousel(OfficeMapCarousel instance) {
      MapCarousel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    /**
     * Required-document lists are loaded through data access only.
     */
    private RequiredDocumentsLoader injectRequiredDocumentsLoader(RequiredDocumentsLoader instance) {
      RequiredDocumentsLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * The base tracker first, then data access and citizen preferences for the required-documents
     * list.
     */
    private RequiredDocumentsFragment injectRequiredDocumentsFragment(
        RequiredDocumentsFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      RequiredDocumentsFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      RequiredDocumentsFragment_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * The same four-step BaseActivity pattern as the image picker and password confirmation
     * screens.
     */
    private TextOverlayActivity injectTextOverlayActivity(TextOverlayActivity instance) {
      BaseActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      BaseActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      TextOverlayActivity_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    /**
     * Both members come from LanbedexModule: framework preferences and the base request utility.
     * The citizen activity that hosts multi-factor authentication is injected separately with
     * citizen preferences.
     */
    private MultiFactorAuthenticationViewModel injectMultiFactorAuthenticationViewModel(
        MultiFactorAuthenticationViewModel instance) {
      MultiFactorAuthenticationViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      MultiFactorAuthenticationViewModel_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      return instance;
    }

    /**
     * Gets only citizen preferences. The multi-factor logic's preferences and request utility are
     * on the view model, which has its own inject overload.
     */
    private CitizenMultiFactorAuthenticationActivity injectCitizenMultiFactorAuthenticationActivity(
        CitizenMultiFactorAuthenticationActivity instance) {
      CitizenMultiFactorAuthenticationActivity_MembersInjector.injectCitizenSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * The upload report fragment reads citizen preferences and gets no tracker.
     */
    private UploadReportFragment injectUploadReportFragment(UploadReportFragment instance) {
      UploadReportFragment_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * Payments need both the citizen request utility and data access, each fetched from
     * CitizenModule during this call.
     */
    private PaymentsLoader injectPaymentsLoader(PaymentsLoader instance) {
      PaymentsLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      PaymentsLoader_MembersInjector.injectCitizenServerRequestUtil(instance, CitizenModule_CitizenServerRequestUtilFactory.citizenServerRequestUtil(citizenModule));
      return instance;
    }

    /**
     * This activity sets the logout utility through its own injector, not the self-service base
     * injector used by most other activities.
     */
    private AccountCreatedActivity injectAccountCreatedActivity(AccountCreatedActivity instance) {
      AccountCreatedActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    /**
     * Like the account-created screen, the logout utility is set through the activity's own
     * injector.
     */
    private ForgotPasswordActivity injectForgotPasswordActivity(ForgotPasswordActivity instance) {
      ForgotPasswordActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    /**
     * Same as the forgot-password activity: one logout member set through its own injector.
     */
    private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
      ResetPasswordActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    /**
     * Change password is a self-service activity. It receives the base logout utility and then
     * citizen preferences in its own member.
     */
    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      ChangePasswordActivity_MembersInjector.injectCitizenSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * A new LocalFormLoader for this view model alone, built from the application.
     */
    private LocalFormViewModel injectLocalFormViewModel(LocalFormViewModel instance) {
      LocalFormViewModel_MembersInjector.injectLocalFormLoader(instance, localFormLoader());
      return instance;
    }

    /**
     * The base logout member first, then data access and tracker for the office details screen.
     */
    private OfficeDetailsActivity injectOfficeDetailsActivity(OfficeDetailsActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      OfficeDetailsActivity_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      OfficeDetailsActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * The request utility is set before data access. Both come from CitizenModule, so office
     * loading does not touch the framework request utility.
     */
    private OfficeLoader injectOfficeLoader(OfficeLoader instance) {
      OfficeLoader_MembersInjector.injectCitizenServerRequestUtil(instance, CitizenModule_CitizenServerRequestUtilFactory.citizenServerRequestUtil(citizenModule));
      OfficeLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Saved cards gets the self-service logout and a new SupportedCardsPreference. The data-entry
     * activity gets a different instance built the same way.
     */
    private SavedCardsActivity injectSavedCardsActivity(SavedCardsActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      SavedCardsActivity_MembersInjector.injectSupportedCardsPreference(instance, supportedCardsPreference());
      return instance;
    }

    /**
     * Mirrors the saved-cards injection: the base logout member, then a new
     * SupportedCardsPreference.
     */
    private DataEntryActivity injectDataEntryActivity(DataEntryActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      DataEntryActivity_MembersInjector.injectSupportedCardsPreference(instance, supportedCardsPreference());
      return instance;
    }

    /**
     * Only the logout utility is needed to display text.
     */
    private ViewTextActivity injectViewTextActivity(ViewTextActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    /**
     * The PIN screen gets only the self-service logout utility.
     */
    private PINActivity injectPINActivity(PINActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    private CardIOActivity injectCardIOActivity(CardIOActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    /**
     * Dynamic screen items are loaded through data access only.
     */
    private DynamicScreenItemLoader injectDynamicScreenItemLoader(DynamicScreenItemLoader instance) {
      DynamicScreenItemLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Data access is set twice: once through the base form view model injector and again through
     * SubmittedFormViewModel's own injector, with a separate module call for each.
     */
    private SubmittedFormViewModel injectSubmittedFormViewModel(SubmittedFormViewModel instance) {
      BaseCitizenFormViewModel_MembersInjector.injectServerRequestUtil(instance, CitizenModule_CitizenServerRequestUtilFactory.citizenServerRequestUtil(citizenModule));
      BaseCitizenFormViewModel_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      BaseCitizenFormViewModel_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      BaseCitizenFormViewModel_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      SubmittedFormViewModel_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Combines citizen preferences with the base request utility from LanbedexModule, unlike the
     * form view models, which use the citizen request utility. A file cache and a tracker complete
     * it.
     */
    private CitizenNewFormClickListener injectCitizenNewFormClickListener(
        CitizenNewFormClickListener instance) {
      CitizenNewFormClickListener_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      CitizenNewFormClickListener_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      CitizenNewFormClickListener_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      CitizenNewFormClickListener_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * The forms loader takes four members: data access, file cache, citizen preferences and the
     * citizen request utility.
     */
    private FormsLoader injectFormsLoader(FormsLoader instance) {
      FormsLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      FormsLoader_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      FormsLoader_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      FormsLoader_MembersInjector.injectServerRequestUtil(instance, CitizenModule_CitizenServerRequestUtilFactory.citizenServerRequestUtil(citizenModule));
      return instance;
    }

    /**
     * Notices are loaded through data access only.
     */
    private NoticeLoader injectNoticeLoader(NoticeLoader instance) {
      NoticeLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Uploads are loaded through data access only.
     */
    private UploadLoader injectUploadLoader(UploadLoader instance) {
      UploadLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * The file cache is fetched per injection, but the flash preferences come from the memoized
     * provider. Every scanner fragment on this component sees the same flash setting object.
     */
    private DocumentScannerFragment injectDocumentScannerFragment(DocumentScannerFragment instance) {
      DocumentScannerFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      // The first get() in the component's lifetime builds ScannerFlashPreferences from the
      // SharedPreferences provider, and every later injection reuses it.
      DocumentScannerFragment_MembersInjector.injectScannerFlashPreferences(instance, scannerFlashPreferencesProvider.get());
      return instance;
    }

    /**
     * Shares the upload-documents parent's tracker injector with DocumentTypeFragment and sets
     * nothing else.
     */
    private DocumentCategoriesFragment injectDocumentCategoriesFragment(
        DocumentCategoriesFragment instance) {
      UploadDocumentsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * The crop step gets a file cache from LanbedexModule, preferences from CitizenModule and a
     * tracker.
     */
    private PhotoCropFragment injectPhotoCropFragment(PhotoCropFragment instance) {
      PhotoCropFragment_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      PhotoCropFragment_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      PhotoCropFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Document types are read through citizen preferences only, with no data access.
     */
    private DocumentTypeLoader injectDocumentTypeLoader(DocumentTypeLoader instance) {
      DocumentTypeLoader_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * Unlike most loaders, this one pairs data access with the framework preferences, not the
     * citizen preferences.
     */
    private DynamicTableLoader injectDynamicTableLoader(DynamicTableLoader instance) {
      DynamicTableLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      DynamicTableLoader_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    /**
     * The tracker is injected into both the BaseDMFragment member and this fragment's own member,
     * with data access set in between.
     */
    private CitizenDynamicTableFragment injectCitizenDynamicTableFragment(
        CitizenDynamicTableFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      CitizenDynamicTableFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      CitizenDynamicTableFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Mirrors the dynamic screen details view model: the framework request utility and
     * preferences, plus citizen data access stored in a member named for a data access utility.
     */
    private CitizenDynamicTableViewModel injectCitizenDynamicTableViewModel(
        CitizenDynamicTableViewModel instance) {
      CitizenDynamicTableViewModel_MembersInjector.injectServerRequestUtil(instance, LanbedexModule_ProvideBaseServerRequestUtilFactory.provideBaseServerRequestUtil(lanbedexModule));
      CitizenDynamicTableViewModel_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      CitizenDynamicTableViewModel_MembersInjector.injectDataAccessUtil(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Both members come from LanbedexModule, so the adapter's navigation and card-action checks do
     * not depend on CitizenModule.
     */
    private MessagesAdapter injectMessagesAdapter(MessagesAdapter instance) {
      MessagesAdapter_MembersInjector.injectScreenNavigator(instance, LanbedexModule_ScreenNavigatorFactory.screenNavigator(lanbedexModule));
      MessagesAdapter_MembersInjector.injectCardActionValidator(instance, LanbedexModule_CardActionValidatorFactory.cardActionValidator(lanbedexModule));
      return instance;
    }

    /**
     * The base tracker, then citizen preferences. The container gets no data access; the
     * RequiredDocumentsFragment it may host is injected separately.
     */
    private RequiredDocumentsContainerFragment injectRequiredDocumentsContainerFragment(
        RequiredDocumentsContainerFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      RequiredDocumentsContainerFragment_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * The upload data model needs only data access.
     */
    private UploadData injectUploadData(UploadData instance) {
      UploadData_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Only the self-service logout utility is set on the scanner activity.
     */
    private DocumentScannerActivity injectDocumentScannerActivity(
        DocumentScannerActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    /**
     * The submitted form details fragment gets citizen preferences and a tracker, with no base
     * fragment injector.
     */
    private SubmittedFormDetailsFragment injectSubmittedFormDetailsFragment(
        SubmittedFormDetailsFragment instance) {
      SubmittedFormDetailsFragment_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      SubmittedFormDetailsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Three layers run in order: self-service logout, the DynamicScreenActivity tracker, and the
     * program screen's own data access.
     */
    private ProgramDetailsActivity injectProgramDetailsActivity(ProgramDetailsActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      DynamicScreenActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      ProgramDetailsActivity_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * The tabbed-detail base tracker comes first. The case menu resolver is rebuilt for every
     * injection from citizen preferences.
     */
    private CaseDetailsFragment injectCaseDetailsFragment(CaseDetailsFragment instance) {
      BaseTabbedDetailFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      CaseDetailsFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      CaseDetailsFragment_MembersInjector.injectCaseMenuResolver(instance, caseMenuResolver());
      return instance;
    }

    /**
     * Data access is set on a member named for a data access utility, after the base logout.
     */
    private CaseDetailsActivity injectCaseDetailsActivity(CaseDetailsActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      CaseDetailsActivity_MembersInjector.injectDataAccessUtil(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Three injector layers: BaseDMFragment's tracker, then the base case list's data access and
     * case menu resolver, and finally the list fragment's own citizen preferences.
     */
    private CasesListFragment injectCasesListFragment(CasesListFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      BaseCasesListFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      // caseMenuResolver() builds a fresh resolver on each call. The case list and the case
      // details fragment therefore never share one through this graph.
      BaseCasesListFragment_MembersInjector.injectCaseMenuResolver(instance, caseMenuResolver());
      CasesListFragment_MembersInjector.injectCitizenSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    private CaseDynamicScreenTabFragment injectCaseDynamicScreenTabFragment(
        CaseDynamicScreenTabFragment instance) {
      // The parent field gets LanbedexSharedPreferences, and the subclass field below gets the
      // citizen-side preferences. These are two different sources.
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      CaseDynamicScreenTabFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      CaseDynamicScreenTabFragment_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      CaseDynamicScreenTabFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Only two members: the tracker through the CitizenEditDynamicTableFragment injector, and the
     * case-specific data access utility.
     */
    private EditCaseDynamicTableFragment injectEditCaseDynamicTableFragment(
        EditCaseDynamicTableFragment instance) {
      CitizenEditDynamicTableFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      EditCaseDynamicTableFragment_MembersInjector.injectDataAccessUtil(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * Data access is set on a member named plainly data access, followed by the tracker.
     */
    private CitizenDynamicTableTabFragment injectCitizenDynamicTableTabFragment(
        CitizenDynamicTableTabFragment instance) {
      CitizenDynamicTableTabFragment_MembersInjector.injectDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      CitizenDynamicTableTabFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * The standard base tracker, then data access and citizen preferences for the back-end systems
     * list.
     */
    private BackEndSystemsFragment injectBackEndSystemsFragment(BackEndSystemsFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      BackEndSystemsFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      BackEndSystemsFragment_MembersInjector.injectCitizenSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * The request utility comes before data access, both from CitizenModule, matching the office
     * loader's order.
     */
    private BackEndSystemsLoader injectBackEndSystemsLoader(BackEndSystemsLoader instance) {
      BackEndSystemsLoader_MembersInjector.injectCitizenServerRequestUtil(instance, CitizenModule_CitizenServerRequestUtilFactory.citizenServerRequestUtil(citizenModule));
      BackEndSystemsLoader_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * The logout utility is set on the self-service base member and again on this activity's own
     * member, each from a separate baseLogoutRequestUtil() call, with the tracker and citizen
     * preferences in between.
     */
    private ConnectAccountFormActivity injectConnectAccountFormActivity(
        ConnectAccountFormActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      ConnectAccountFormActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      ConnectAccountFormActivity_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      ConnectAccountFormActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    /**
     * The view model receives the citizen request utility and citizen preferences, both fetched
     * from CitizenModule during this call.
     */
    private ConnectAccountFormViewModel injectConnectAccountFormViewModel(
        ConnectAccountFormViewModel instance) {
      ConnectAccountFormViewModel_MembersInjector.injectCitizenServerRequestUtil(instance, CitizenModule_CitizenServerRequestUtilFactory.citizenServerRequestUtil(citizenModule));
      ConnectAccountFormViewModel_MembersInjector.injectSharedPreferences(instance, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
      return instance;
    }

    /**
     * Only the base tracker is set. Office data reaches the screen through OfficesViewModel, which
     * is injected on its own.
     */
    private OfficesFragment injectOfficesFragment(OfficesFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Self-service logout first, then the tracker on the dynamic screen member that
     * ProgramDetailsActivity also uses.
     */
    private DynamicScreenActivity injectDynamicScreenActivity(DynamicScreenActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      DynamicScreenActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * No base-class injector runs here: the details fragment's own data access and tracker are all
     * it receives.
     */
    private CitizenDynamicScreenDetailsFragment injectCitizenDynamicScreenDetailsFragment(
        CitizenDynamicScreenDetailsFragment instance) {
      CitizenDynamicScreenDetailsFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      CitizenDynamicScreenDetailsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Only the tracker is set. The case-specific subclass adds a data access utility on top of
     * this.
     */
    private CitizenEditDynamicTableFragment injectCitizenEditDynamicTableFragment(
        CitizenEditDynamicTableFragment instance) {
      CitizenEditDynamicTableFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * The programs list receives just a tracker through its own injector.
     */
    private ProgramsFragment injectProgramsFragment(ProgramsFragment instance) {
      ProgramsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * A new AppInformationPreferences is created for this fragment, and then the logout utility is
     * set on its own member.
     */
    private AppInformationFragment injectAppInformationFragment(AppInformationFragment instance) {
      AppInformationFragment_MembersInjector.injectAppInformationPreferences(instance, appInformationPreferences());
      AppInformationFragment_MembersInjector.injectBaseLogoutRequestUtil(instance, baseLogoutRequestUtil());
      return instance;
    }

    /**
     * The launch activity needs only app information preferences, built new from the module's
     * context. No logout or tracker is injected.
     */
    private CitizenLaunchActivity injectCitizenLaunchActivity(CitizenLaunchActivity instance) {
      CitizenLaunchActivity_MembersInjector.injectAppInformationPreferences(instance, appInformationPreferences());
      return instance;
    }

    /**
     * Self-service logout first, then data access for the required-document details.
     */
    private RequiredDocumentsDetailsActivity injectRequiredDocumentsDetailsActivity(
        RequiredDocumentsDetailsActivity instance) {
      BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, baseLogoutRequestUtil());
      RequiredDocumentsDetailsActivity_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }

    /**
     * The form types base receives the framework preferences, while the subclass member receives
     * the tracker. Nothing here comes from CitizenModule.
     */
    private CitizenFormTypesFragment injectCitizenFormTypesFragment(
        CitizenFormTypesFragment instance) {
      BaseFormTypesFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      CitizenFormTypesFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Identical member set to the dynamic-screen edit-profile variant: the base tracker and base
     * data access.
     */
    private EditProfileScriptFragment injectEditProfileScriptFragment(
        EditProfileScriptFragment instance) {
      BaseEditProfileFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      BaseEditProfileFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      return instance;
    }
  }
}
