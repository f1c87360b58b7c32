/*
 * Fills the six injectable fields of a BaseLoginActivity from Dagger providers. The constructor or
 * create keeps one provider per dependency. Each injectMembers call then asks every provider for a
 * value once, in a fixed order: redirect config, tracker, preferences, form session, biometric
 * authenticator, login config. It passes each value to a matching static setter that writes the
 * activity's field directly, and those setters can also be called on their own to set a single
 * field.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.forms.overview.FormOverviewSession;
import com.lanbedex.dm.framework.login.BiometricAuthenticator;
import com.lanbedex.dm.framework.login.LoginAuthenticatorConfig;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * @see BaseLoginActivity
 */
public final class BaseLoginActivity_MembersInjector implements MembersInjector<BaseLoginActivity> {
  /**
   * Each provider field is final and set only by the constructor, so one injector always resolves
   * the same six sources.
   */
  private final Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<FormOverviewSession> formOverviewSessionProvider;

  private final Provider<BiometricAuthenticator> biometricAuthenticatorProvider;

  private final Provider<LoginAuthenticatorConfig> loginAuthenticatorConfigProvider;

  /**
   * Only stores the providers and resolves none of them, so building an injector creates no
   * dependencies until injectMembers runs.
   */
  public BaseLoginActivity_MembersInjector(
      Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<FormOverviewSession> formOverviewSessionProvider,
      Provider<BiometricAuthenticator> biometricAuthenticatorProvider,
      Provider<LoginAuthenticatorConfig> loginAuthenticatorConfigProvider) {
    this.redirectAuthConfigurationProvider = redirectAuthConfigurationProvider;
    this.trackerProvider = trackerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.formOverviewSessionProvider = formOverviewSessionProvider;
    this.biometricAuthenticatorProvider = biometricAuthenticatorProvider;
    this.loginAuthenticatorConfigProvider = loginAuthenticatorConfigProvider;
  }

  /**
   * Static factory with the same effect as the constructor, typed as the MembersInjector interface
   * so callers need not name this class.
   */
  public static MembersInjector<BaseLoginActivity> create(
      Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<FormOverviewSession> formOverviewSessionProvider,
      Provider<BiometricAuthenticator> biometricAuthenticatorProvider,
      Provider<LoginAuthenticatorConfig> loginAuthenticatorConfigProvider) {
    return new BaseLoginActivity_MembersInjector(
      redirectAuthConfigurationProvider,
      trackerProvider,
      sharedPreferencesProvider,
      formOverviewSessionProvider,
      biometricAuthenticatorProvider,
      loginAuthenticatorConfigProvider);
  }

  /**
   * Calls get() on every provider each time an activity is injected, so whether two activities
   * share an instance depends on how each provider is scoped. If a get() throws, the fields after
   * it in this order are left unassigned.
   */
  @Override
  public void injectMembers(BaseLoginActivity instance) {
    injectRedirectAuthConfiguration(instance, redirectAuthConfigurationProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectFormOverviewSession(instance, formOverviewSessionProvider.get());
    injectBiometricAuthenticator(instance, biometricAuthenticatorProvider.get());
    injectLoginAuthenticatorConfig(instance, loginAuthenticatorConfigProvider.get());
  }

  /**
   * Each static setter is a plain field assignment with no checks, so a null value is stored as is
   * and a second call overwrites the first.
   */
  public static void injectRedirectAuthConfiguration(BaseLoginActivity instance,
      RedirectAuthConfiguration redirectAuthConfiguration) {
    instance.redirectAuthConfiguration = redirectAuthConfiguration;
  }

  public static void injectTracker(BaseLoginActivity instance, AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectSharedPreferences(BaseLoginActivity instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectFormOverviewSession(BaseLoginActivity instance,
      FormOverviewSession formOverviewSession) {
    instance.formOverviewSession = formOverviewSession;
  }

  public static void injectBiometricAuthenticator(BaseLoginActivity instance,
      BiometricAuthenticator biometricAuthenticator) {
    instance.biometricAuthenticator = biometricAuthenticator;
  }

  public static void injectLoginAuthenticatorConfig(BaseLoginActivity instance,
      LoginAuthenticatorConfig loginAuthenticatorConfig) {
    instance.loginAuthenticatorConfig = loginAuthenticatorConfig;
  }
}
