/*
 * Declares the Dagger component that builds the object graph from LanbedexModule and CitizenModule
 * and fills the @Inject members of the listed classes. Each inject overload is a members-injection
 * entry point: the caller passes an existing instance, and Dagger sets that type's @Inject fields
 * and methods from the module bindings. Java picks an overload at compile time by the argument's
 * static type, so a class whose own @Inject members must be filled needs an overload for its exact
 * type. Callers reach the component through CitizenApplication.citizenComponent, which
 * CitizenInjectionWrapper exposes statically.
 */
package com.lanbedex.citizenframeworklib.di;

import com.lanbedex.citizenframeworklib.applications.ApplicationFormsFragment;
import com.lanbedex.citizenframeworklib.applications.ApplicationsFragment;
import com.lanbedex.citizenframeworklib.applications.ProgramDetailsActivity;
import com.lanbedex.citizenframeworklib.applications.ProgramsFragment;
import com.lanbedex.citizenframeworklib.applications.SubmittedFormDetailsActivity;
import com.lanbedex.citizenframeworklib.applications.SubmittedFormDetailsFragment;
import com.lanbedex.citizenframeworklib.applications.SubmittedFormViewModel;
import com.lanbedex.citizenframeworklib.appnotice.AppInformationFragment;
import com.lanbedex.citizenframeworklib.appointments.AppointmentsFragment;
import com.lanbedex.citizenframeworklib.cases.CaseDetailsActivity;
import com.lanbedex.citizenframeworklib.cases.CaseDetailsFragment;
import com.lanbedex.citizenframeworklib.cases.CasesListFragment;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.common.ViewTextActivity;
import com.lanbedex.citizenframeworklib.connectaccount.ConnectAccountFormActivity;
import com.lanbedex.citizenframeworklib.connectaccount.ConnectAccountFormViewModel;
import com.lanbedex.citizenframeworklib.createaccount.AccountCreatedActivity;
import com.lanbedex.citizenframeworklib.dashboard.DashboardFragment;
import com.lanbedex.citizenframeworklib.data.db.CitizenUserDatabasehelper;
import com.lanbedex.citizenframeworklib.data.db.SelfServiceDatabaseHelper;
import com.lanbedex.citizenframeworklib.data.models.ApplicationLoader;
import com.lanbedex.citizenframeworklib.data.models.AppointmentsLoader;
import com.lanbedex.citizenframeworklib.data.models.CaseLoader;
import com.lanbedex.citizenframeworklib.data.models.DashboardLoader;
import com.lanbedex.citizenframeworklib.data.models.DocumentData;
import com.lanbedex.citizenframeworklib.data.models.DocumentLoader;
import com.lanbedex.citizenframeworklib.data.models.FormsLoader;
import com.lanbedex.citizenframeworklib.data.models.HelpLoader;
import com.lanbedex.citizenframeworklib.data.models.MessageData;
import com.lanbedex.citizenframeworklib.data.models.MessagesLoader;
import com.lanbedex.citizenframeworklib.data.models.NoticeData;
import com.lanbedex.citizenframeworklib.data.models.NoticeLoader;
import com.lanbedex.citizenframeworklib.data.models.ProfileLoader;
import com.lanbedex.citizenframeworklib.data.models.RequiredDocumentsLoader;
import com.lanbedex.citizenframeworklib.data.models.UploadData;
import com.lanbedex.citizenframeworklib.data.models.UploadLoader;
import com.lanbedex.citizenframeworklib.documents.DocumentsFragment;
import com.lanbedex.citizenframeworklib.documents.NoticesFragment;
import com.lanbedex.citizenframeworklib.dynamic.CaseDynamicScreenTabFragment;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicScreenDetailsFragment;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicScreenDetailsViewModel;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicScreenFragment;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicTableFragment;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicTableTabFragment;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicTableViewModel;
import com.lanbedex.citizenframeworklib.dynamic.CitizenEditDynamicTableFragment;
import com.lanbedex.citizenframeworklib.dynamic.DynamicScreenActivity;
import com.lanbedex.citizenframeworklib.dynamic.DynamicScreenItemLoader;
import com.lanbedex.citizenframeworklib.dynamic.DynamicTableLoader;
import com.lanbedex.citizenframeworklib.dynamic.EditCaseDynamicTableFragment;
import com.lanbedex.citizenframeworklib.forgotpassword.ForgotPasswordActivity;
import com.lanbedex.citizenframeworklib.forgotpassword.ForgotPasswordViewModel;
import com.lanbedex.citizenframeworklib.forgotpassword.ResetPasswordActivity;
import com.lanbedex.citizenframeworklib.forgotpassword.ResetPasswordViewModel;
import com.lanbedex.citizenframeworklib.forms.CitizenFormInstanceActivity;
import com.lanbedex.citizenframeworklib.forms.CitizenFormTypesActivity;
import com.lanbedex.citizenframeworklib.forms.CitizenFormTypesFragment;
import com.lanbedex.citizenframeworklib.forms.CitizenFormsViewModel;
import com.lanbedex.citizenframeworklib.forms.CitizenNewFormClickListener;
import com.lanbedex.citizenframeworklib.forms.FormsFragment;
import com.lanbedex.citizenframeworklib.forms.LocalFormViewModel;
import com.lanbedex.citizenframeworklib.help.HelpActivity;
import com.lanbedex.citizenframeworklib.help.HelpFragment;
import com.lanbedex.citizenframeworklib.help.HelpQuestionsFragment;
import com.lanbedex.citizenframeworklib.help.HelpTopicsFragment;
import com.lanbedex.citizenframeworklib.imagepicker.ImagePickerActivity;
import com.lanbedex.citizenframeworklib.login.CitizenLoginActivity;
import com.lanbedex.citizenframeworklib.login.CitizenMultiFactorAuthenticationActivity;
import com.lanbedex.citizenframeworklib.messages.MessagesAdapter;
import com.lanbedex.citizenframeworklib.messages.MessagesFragment;
import com.lanbedex.citizenframeworklib.navigation.CitizenLaunchActivity;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.citizenframeworklib.navigation.NavigationUtil;
import com.lanbedex.citizenframeworklib.navigation.WelcomeView;
import com.lanbedex.citizenframeworklib.offices.OfficeDetailsActivity;
import com.lanbedex.citizenframeworklib.offices.OfficeLoader;
import com.lanbedex.citizenframeworklib.offices.OfficeMapCarousel;
import com.lanbedex.citizenframeworklib.offices.OfficesFragment;
import com.lanbedex.citizenframeworklib.offices.OfficesViewModel;
import com.lanbedex.citizenframeworklib.password.ChangePasswordActivity;
import com.lanbedex.citizenframeworklib.password.ChangePasswordViewModel;
import com.lanbedex.citizenframeworklib.payments.PaymentsLoader;
import com.lanbedex.citizenframeworklib.profile.EditProfileDynamicScreenFragment;
import com.lanbedex.citizenframeworklib.profile.EditProfileScriptFragment;
import com.lanbedex.citizenframeworklib.profile.ProfileFragment;
import com.lanbedex.citizenframeworklib.requiredocuments.RequiredDocumentsContainerFragment;
import com.lanbedex.citizenframeworklib.requiredocuments.RequiredDocumentsDetailsActivity;
import com.lanbedex.citizenframeworklib.requiredocuments.RequiredDocumentsFragment;
import com.lanbedex.citizenframeworklib.scanner.DocumentScannerActivity;
import com.lanbedex.citizenframeworklib.scanner.DocumentScannerFragment;
import com.lanbedex.citizenframeworklib.scanner.PhotoCropFragment;
import com.lanbedex.citizenframeworklib.settings.PINActivity;
import com.lanbedex.citizenframeworklib.settings.SettingsFragment;
import com.lanbedex.citizenframeworklib.systems.BackEndSystemsFragment;
import com.lanbedex.citizenframeworklib.systems.BackEndSystemsLoader;
import com.lanbedex.citizenframeworklib.uploads.DocumentCategoriesFragment;
import com.lanbedex.citizenframeworklib.uploads.DocumentTypeFragment;
import com.lanbedex.citizenframeworklib.uploads.DocumentTypeLoader;
import com.lanbedex.citizenframeworklib.uploads.UploadCasesFragment;
import com.lanbedex.citizenframeworklib.uploads.UploadPhotoFragment;
import com.lanbedex.citizenframeworklib.uploads.UploadProgressDialog;
import com.lanbedex.citizenframeworklib.uploads.UploadReportFragment;
import com.lanbedex.citizenframeworklib.uploads.UploadsActivity;
import com.lanbedex.citizenframeworklib.uploads.UploadsFragment;
import com.lanbedex.citizenframeworklib.walkthrough.WalkthroughActivity;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory;
import com.lanbedex.dm.framework.di.LanbedexModule;
import com.lanbedex.dm.framework.multifactorauth.MultiFactorAuthenticationViewModel;
import com.lanbedex.dm.framework.ui.activities.PasswordConfirmationActivity;
import com.lanbedex.dm.framework.ui.activities.TextOverlayActivity;

import dagger.Component;

import io.card.payment.CardIOActivity;
import io.card.payment.DataEntryActivity;
import io.card.payment.saved.SavedCardsActivity;

import javax.inject.Singleton;

@Singleton
@Component(modules = {LanbedexModule.class, CitizenModule.class})
public interface CitizenComponent {

    // Injection follows the declared parameter type: a subclass of ApplicationFormsFragment passed
    // here gets only the @Inject members of ApplicationFormsFragment and its superclasses, not its
    // own, unless it gets an overload of its own.
    void inject(ApplicationFormsFragment fragment);

    void inject(ApplicationsFragment fragment);

    void inject(ProgramDetailsActivity activity);

    void inject(ProgramsFragment fragment);

    void inject(SubmittedFormDetailsActivity activity);

    void inject(SubmittedFormDetailsFragment fragment);

    // These methods set members of an object that already exists and never construct it, so
    // whoever creates a ViewModel like this one must call inject before its injected fields are
    // read.
    void inject(SubmittedFormViewModel viewModel);

    void inject(AppInformationFragment fragment);

    void inject(AppointmentsFragment fragment);

    void inject(CaseDetailsActivity activity);

    void inject(CaseDetailsFragment fragment);

    void inject(CasesListFragment fragment);

    // A utility object like this receives its dependencies only when this method runs; until then,
    // each of its @Inject reference fields holds its default null.
    void inject(CitizenServerRequestUtil util);

    void inject(ViewTextActivity activity);

    void inject(ConnectAccountFormActivity activity);

    void inject(ConnectAccountFormViewModel viewModel);

    void inject(AccountCreatedActivity activity);

    void inject(DashboardFragment fragment);

    // The two database helpers are injected independently, so they share a dependency instance
    // only when that binding is scoped; the unscoped CitizenModule bindings are requested
    // separately for each helper.
    void inject(CitizenUserDatabasehelper helper);

    void inject(SelfServiceDatabaseHelper helper);

    // Each loader type needs its own overload; a call with a loader type missing here either binds
    // to a supertype overload and skips the subtype's members, or fails to compile.
    void inject(ApplicationLoader loader);

    void inject(AppointmentsLoader loader);

    void inject(CaseLoader loader);

    void inject(DashboardLoader loader);

    // Plain data objects go through members injection as well; Dagger keeps no record of which
    // instances it has filled, so every newly created instance needs its own call.
    void inject(DocumentData data);

    void inject(DocumentLoader loader);

    void inject(FormsLoader loader);

    void inject(HelpLoader loader);

    void inject(MessageData data);

    void inject(MessagesLoader loader);

    void inject(NoticeData data);

    void inject(NoticeLoader loader);

    void inject(ProfileLoader loader);

    void inject(RequiredDocumentsLoader loader);

    void inject(UploadData data);

    void inject(UploadLoader loader);

    void inject(DocumentsFragment fragment);

    void inject(NoticesFragment fragment);

    // Each dynamic screen, table and edit fragment has its own overload even where the types look
    // related, because an overload for a shared base type would miss each subtype's own @Inject
    // members.
    void inject(CaseDynamicScreenTabFragment fragment);

    void inject(CitizenDynamicScreenDetailsFragment fragment);

    void inject(CitizenDynamicScreenDetailsViewModel viewModel);

    void inject(CitizenDynamicScreenFragment fragment);

    void inject(CitizenDynamicTableFragment fragment);

    void inject(CitizenDynamicTableTabFragment fragment);

    void inject(CitizenDynamicTableViewModel viewModel);

    void inject(CitizenEditDynamicTableFragment fragment);

    void inject(DynamicScreenActivity activity);

    void inject(DynamicScreenItemLoader loader);

    void inject(DynamicTableLoader loader);

    void inject(EditCaseDynamicTableFragment fragment);

    // Injecting an activity does not reach the members of its ViewModel; the
    // ForgotPasswordViewModel overload below exists so the ViewModel can be filled by a separate
    // call.
    void inject(ForgotPasswordActivity activity);

    void inject(ForgotPasswordViewModel viewModel);

    void inject(ResetPasswordActivity activity);

    void inject(ResetPasswordViewModel viewModel);

    void inject(CitizenFormInstanceActivity activity);

    void inject(CitizenFormTypesActivity activity);

    void inject(CitizenFormTypesFragment fragment);

    void inject(CitizenFormsViewModel viewModel);

    // Members injection works on any object with @Inject members, not only on Android components,
    // which is why listeners, adapters and views appear here.
    void inject(CitizenNewFormClickListener listener);

    void inject(FormsFragment fragment);

    void inject(LocalFormViewModel viewModel);

    void inject(HelpActivity activity);

    void inject(HelpFragment fragment);

    void inject(HelpQuestionsFragment fragment);

    void inject(HelpTopicsFragment fragment);

    void inject(ImagePickerActivity activity);

    void inject(CitizenLoginActivity activity);

    void inject(CitizenMultiFactorAuthenticationActivity activity);

    void inject(MessagesAdapter adapter);

    void inject(MessagesFragment fragment);

    void inject(CitizenLaunchActivity activity);

    void inject(LandingActivity activity);

    void inject(NavigationUtil util);

    void inject(WelcomeView view);

    void inject(OfficeDetailsActivity activity);

    void inject(OfficeLoader loader);

    void inject(OfficeMapCarousel view);

    void inject(OfficesFragment fragment);

    void inject(OfficesViewModel viewModel);

    void inject(ChangePasswordActivity activity);

    void inject(ChangePasswordViewModel viewModel);

    void inject(PaymentsLoader loader);

    void inject(EditProfileDynamicScreenFragment fragment);

    void inject(EditProfileScriptFragment fragment);

    void inject(ProfileFragment fragment);

    void inject(RequiredDocumentsContainerFragment fragment);

    void inject(RequiredDocumentsDetailsActivity activity);

    void inject(RequiredDocumentsFragment fragment);

    void inject(DocumentScannerActivity activity);

    void inject(DocumentScannerFragment fragment);

    void inject(PhotoCropFragment fragment);

    void inject(PINActivity activity);

    void inject(SettingsFragment fragment);

    void inject(BackEndSystemsFragment fragment);

    void inject(BackEndSystemsLoader loader);

    void inject(DocumentCategoriesFragment fragment);

    void inject(DocumentTypeFragment fragment);

    void inject(DocumentTypeLoader loader);

    void inject(UploadCasesFragment fragment);

    void inject(UploadPhotoFragment fragment);

    // The parameter name fragment has no effect: Dagger matches the overload purely by its
    // UploadProgressDialog type.
    void inject(UploadProgressDialog fragment);

    void inject(UploadReportFragment fragment);

    void inject(UploadsActivity activity);

    void inject(UploadsFragment fragment);

    // Every overload returns void, so callers get dependencies only through the members the call
    // sets, never from a return value.
    void inject(WalkthroughActivity activity);

    // Types from the com.lanbedex.dm.framework packages are injected through this component as well,
    // so their dependencies must be bound in LanbedexModule or CitizenModule.
    void inject(CaseFormTypeCategory category);

    void inject(MultiFactorAuthenticationViewModel viewModel);

    void inject(PasswordConfirmationActivity activity);

    void inject(TextOverlayActivity activity);

    // The three io.card.payment activities come from a separate card library; this component fills
    // whatever @Inject members they declare, and for a class that declares none, the call does
    // nothing.
    void inject(CardIOActivity activity);

    void inject(DataEntryActivity activity);

    void inject(SavedCardsActivity activity);
}
