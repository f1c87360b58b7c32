/*
 * Supplies dependencies to the self-service app's login request utility, login activity, messaging
 * service and case, services and payment fragments. A caller gets a Builder, must hand it both a
 * LanbedexModule and a CitizenModule, and build() returns a SelfServiceComponentImpl that keeps
 * those two modules. Each public inject overload forwards to a private helper, which calls the
 * matching MembersInjector setters with values fetched from module factory methods at that moment.
 * Only RedirectAuthConfiguration is cached, once per component through DoubleCheck; every other
 * value is requested again on each injection. The overloads for the application and the logout
 * utility set nothing.
 */
package com.lanbedex.selfservice.app;

import android.content.Context;

import com.lanbedex.citizenframeworklib.base.BaseDMFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.cases.BaseCasesListFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.cases.CaseMenuResolver;
import com.lanbedex.citizenframeworklib.di.CitizenModule;
import com.lanbedex.citizenframeworklib.di.CitizenModule_CaseMenuResolverFactory;
import com.lanbedex.citizenframeworklib.di.CitizenModule_CitizenDataAccessFactory;
import com.lanbedex.citizenframeworklib.di.CitizenModule_CitizenSharedPreferencesFactory;
import com.lanbedex.citizenframeworklib.forms.LocalFormLoader;
import com.lanbedex.citizenframeworklib.login.CitizenLoginActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.login.CitizenLoginRequestUtil_MembersInjector;
import com.lanbedex.dm.framework.data.SupportedCardsPreference;
import com.lanbedex.dm.framework.di.LanbedexModule;
import com.lanbedex.dm.framework.di.LanbedexModule_ApplicationFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ContextFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_FormOverviewSessionFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ProvideAnalyticsFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ProvideAnalyticsTrackerFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ProvideBaseFileCacheUtilFactory;
import com.lanbedex.dm.framework.di.LanbedexModule_ProvideLanbedexSharedPreferencesFactory;
import com.lanbedex.dm.framework.login.BiometricAuthenticator;
import com.lanbedex.dm.framework.login.LoginAuthenticatorConfig;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration_Factory;
import com.lanbedex.dm.framework.messaging.BaseMessagingNotificationService_MembersInjector;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.activities.BaseLoginActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.selfservice.activity.SelfServiceLoginActivity;
import com.lanbedex.selfservice.cases.CaseDetailTabFragment;
import com.lanbedex.selfservice.cases.CaseDetailTabFragment_MembersInjector;
import com.lanbedex.selfservice.cases.members.CaseMembersFragment;
import com.lanbedex.selfservice.cases.members.CaseMembersFragment_MembersInjector;
import com.lanbedex.selfservice.cases.payments.CasePaymentsFragment;
import com.lanbedex.selfservice.cases.payments.CasePaymentsFragment_MembersInjector;
import com.lanbedex.selfservice.cases.programs.CaseProgramsFragment;
import com.lanbedex.selfservice.cases.programs.CaseProgramsFragment_MembersInjector;
import com.lanbedex.selfservice.fragment.CasesFragment;
import com.lanbedex.selfservice.fragment.ServicesFragment;
import com.lanbedex.selfservice.networking.SelfServiceLoginRequestUtil;
import com.lanbedex.selfservice.networking.SelfServiceLogoutRequestUtil;
import com.lanbedex.selfservice.payments.PaymentsFragment;
import com.lanbedex.selfservice.receivers.SelfServiceMessagingNotificationsService;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The class only hosts builder() and the nested types, and its private constructor keeps it from
 * being instantiated.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerSelfServiceComponent {
  private DaggerSelfServiceComponent() {
  }

  // Each call returns a fresh Builder, so separate builders share no modules or state.
  public static Builder builder() {
    return new Builder();
  }

  // Both modules are required; the setters may be called in any order before build(), and calling
  // a setter again replaces the earlier module.
  public static final class Builder {
    private LanbedexModule lanbedexModule;

    private CitizenModule citizenModule;

    private Builder() {
    }

    public Builder lanbedexModule(LanbedexModule lanbedexModule) {
      // checkNotNull throws a NullPointerException here, so a null module fails at the setter call
      // rather than later inside build().
      this.lanbedexModule = Preconditions.checkNotNull(lanbedexModule);
      return this;
    }

    public Builder citizenModule(CitizenModule citizenModule) {
      this.citizenModule = Preconditions.checkNotNull(citizenModule);
      return this;
    }

    public SelfServiceComponent build() {
      // Throws IllegalStateException if a setter was never called; for example,
      // builder().lanbedexModule(m).build() fails on the CitizenModule check.
      Preconditions.checkBuilderRequirement(lanbedexModule, LanbedexModule.class);
      Preconditions.checkBuilderRequirement(citizenModule, CitizenModule.class);
      // Each call makes a new component, so two build() calls on one Builder share the module
      // objects but get separate RedirectAuthConfiguration caches.
      return new SelfServiceComponentImpl(lanbedexModule, citizenModule);
    }
  }

  private static final class SelfServiceComponentImpl implements SelfServiceComponent {
    private final LanbedexModule lanbedexModule;

    private final CitizenModule citizenModule;

    private final SelfServiceComponentImpl selfServiceComponentImpl = this;

    /**
     * Wraps the module's context factory; it exists only to feed the RedirectAuthConfiguration
     * factory in initialize().
     */
    private Provider<Context> contextProvider;

    /**
     * Cached by DoubleCheck: the first get() creates the configuration and each later get() on
     * this component returns that same instance.
     */
    private Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider;

    private SelfServiceComponentImpl(LanbedexModule lanbedexModuleParam,
        CitizenModule citizenModuleParam) {
      // The helpers below read these fields at injection time, so module factory methods run on
      // each inject call, not during construction.
      this.citizenModule = citizenModuleParam;
      this.lanbedexModule = lanbedexModuleParam;
      initialize(lanbedexModuleParam, citizenModuleParam);

    }

    /**
     * A new SupportedCardsPreference on each call, built on the module's Application.
     */
    private SupportedCardsPreference supportedCardsPreference() {
      return new SupportedCardsPreference(LanbedexModule_ApplicationFactory.application(lanbedexModule));
    }

    private FirebaseAnalytics firebaseAnalytics() {
      return LanbedexModule_ProvideAnalyticsFactory.provideAnalytics(lanbedexModule, LanbedexModule_ApplicationFactory.application(lanbedexModule));
    }

    /**
     * Calls firebaseAnalytics() and the shared-preferences factory on each use, and each inject
     * helper calls this once per injected object.
     */
    private AnalyticsTracker analyticsTracker() {
      return LanbedexModule_ProvideAnalyticsTrackerFactory.provideAnalyticsTracker(lanbedexModule, firebaseAnalytics(), LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    /**
     * Built per injection from the Lanbedex shared preferences, so login activities never share an
     * authenticator instance through this component.
     */
    private BiometricAuthenticator biometricAuthenticator() {
      return new BiometricAuthenticator(LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
    }

    /**
     * A new config per login activity injection, built on the module's Context rather than the
     * Application.
     */
    private LoginAuthenticatorConfig loginAuthenticatorConfig() {
      return new LoginAuthenticatorConfig(LanbedexModule_ContextFactory.context(lanbedexModule));
    }

    private LocalFormLoader localFormLoader() {
      return new LocalFormLoader(LanbedexModule_ApplicationFactory.application(lanbedexModule));
    }

    /**
     * Feeds the module's resolver factory with the citizen shared preferences taken from the same
     * CitizenModule.
     */
    private CaseMenuResolver caseMenuResolver() {
      return CitizenModule_CaseMenuResolverFactory.caseMenuResolver(citizenModule, CitizenModule_CitizenSharedPreferencesFactory.citizenSharedPreferences(citizenModule));
    }

    /**
     * Runs once from the constructor; contextProvider must be assigned before it is passed to the
     * RedirectAuthConfiguration factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final LanbedexModule lanbedexModuleParam,
        final CitizenModule citizenModuleParam) {
      this.contextProvider = LanbedexModule_ContextFactory.create(lanbedexModuleParam);
      this.redirectAuthConfigurationProvider = DoubleCheck.provider(RedirectAuthConfiguration_Factory.create(contextProvider));
    }

    /**
     * Intentionally empty: the application has no fields for this graph, so calling it has no
     * effect.
     */
    @Override
    public void inject(SelfServiceApplication application) {
    }

    @Override
    public void inject(SelfServiceLoginRequestUtil selfServiceLoginRequestUtil) {
      injectSelfServiceLoginRequestUtil(selfServiceLoginRequestUtil);
    }

    /**
     * Empty as well; the logout utility receives nothing from this component.
     */
    @Override
    public void inject(SelfServiceLogoutRequestUtil selfServiceLogoutRequestUtil) {
    }

    @Override
    public void inject(SelfServiceMessagingNotificationsService selfServiceMessagingNotificationsService) {
      injectSelfServiceMessagingNotificationsService(selfServiceMessagingNotificationsService);
    }

    @Override
    public void inject(SelfServiceLoginActivity source) {
      injectSelfServiceLoginActivity(source);
    }

    @Override
    public void inject(CasesFragment source) {
      injectCasesFragment(source);
    }

    @Override
    public void inject(ServicesFragment source) {
      injectServicesFragment(source);
    }

    @Override
    public void inject(PaymentsFragment source) {
      injectPaymentsFragment(source);
    }

    @Override
    public void inject(CaseDetailTabFragment source) {
      injectCaseDetailTabFragment(source);
    }

    @Override
    public void inject(CaseMembersFragment source) {
      injectCaseMembersFragment(source);
    }

    @Override
    public void inject(CasePaymentsFragment source) {
      injectCasePaymentsFragment(source);
    }

    @Override
    public void inject(CaseProgramsFragment source) {
      injectCaseProgramsFragment(source);
    }

    /**
     * Sets the four fields declared by CitizenLoginRequestUtil: data access, supported cards
     * preference, analytics tracker and file cache utility.
     */
    private SelfServiceLoginRequestUtil injectSelfServiceLoginRequestUtil(
        SelfServiceLoginRequestUtil instance) {
      CitizenLoginRequestUtil_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      CitizenLoginRequestUtil_MembersInjector.injectSupportedCardsPreference(instance, supportedCardsPreference());
      CitizenLoginRequestUtil_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      CitizenLoginRequestUtil_MembersInjector.injectFileCacheUtil(instance, LanbedexModule_ProvideBaseFileCacheUtilFactory.provideBaseFileCacheUtil(lanbedexModule));
      return instance;
    }

    private SelfServiceMessagingNotificationsService injectSelfServiceMessagingNotificationsService(
        SelfServiceMessagingNotificationsService instance) {
      BaseMessagingNotificationService_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      return instance;
    }

    /**
     * BaseLoginActivity fields are set first, then the CitizenLoginActivity form loader. Every
     * login activity injected by one component receives the same cached RedirectAuthConfiguration,
     * while the tracker, authenticator, config and form loader are obtained anew on each call.
     */
    private SelfServiceLoginActivity injectSelfServiceLoginActivity(
        SelfServiceLoginActivity instance) {
      BaseLoginActivity_MembersInjector.injectRedirectAuthConfiguration(instance, redirectAuthConfigurationProvider.get());
      BaseLoginActivity_MembersInjector.injectTracker(instance, analyticsTracker());
      BaseLoginActivity_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      BaseLoginActivity_MembersInjector.injectFormOverviewSession(instance, LanbedexModule_FormOverviewSessionFactory.formOverviewSession(lanbedexModule));
      BaseLoginActivity_MembersInjector.injectBiometricAuthenticator(instance, biometricAuthenticator());
      BaseLoginActivity_MembersInjector.injectLoginAuthenticatorConfig(instance, loginAuthenticatorConfig());
      CitizenLoginActivity_MembersInjector.injectLocalFormLoader(instance, localFormLoader());
      return instance;
    }

    /**
     * Besides the base fragment tracker, the cases list gets citizen data access and a case menu
     * resolver, both from the CitizenModule.
     */
    private CasesFragment injectCasesFragment(CasesFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      BaseCasesListFragment_MembersInjector.injectCitizenDataAccess(instance, CitizenModule_CitizenDataAccessFactory.citizenDataAccess(citizenModule));
      BaseCasesListFragment_MembersInjector.injectCaseMenuResolver(instance, caseMenuResolver());
      return instance;
    }

    /**
     * Services and payments fragments receive only the base fragment's analytics tracker.
     */
    private ServicesFragment injectServicesFragment(ServicesFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private PaymentsFragment injectPaymentsFragment(PaymentsFragment instance) {
      BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * The tracker is set through this fragment's own injector rather than the base fragment's.
     */
    private CaseDetailTabFragment injectCaseDetailTabFragment(CaseDetailTabFragment instance) {
      CaseDetailTabFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    /**
     * Detail tab list fragments get the Lanbedex shared preferences through their common base,
     * then a tracker through their own injector; the payments and programs helpers below follow
     * the same pattern.
     */
    private CaseMembersFragment injectCaseMembersFragment(CaseMembersFragment instance) {
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      CaseMembersFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private CasePaymentsFragment injectCasePaymentsFragment(CasePaymentsFragment instance) {
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      CasePaymentsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private CaseProgramsFragment injectCaseProgramsFragment(CaseProgramsFragment instance) {
      BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, LanbedexModule_ProvideLanbedexSharedPreferencesFactory.provideLanbedexSharedPreferences(lanbedexModule));
      CaseProgramsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }
  }
}
