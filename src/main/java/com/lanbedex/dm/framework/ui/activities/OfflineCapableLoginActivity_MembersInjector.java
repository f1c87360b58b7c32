/*
 * Fills the dependencies of an OfflineCapableLoginActivity through Dagger's MembersInjector
 * interface. The constructor or the static create factory stores seven providers. Each call to
 * injectMembers then asks every provider for one value and writes it into the activity. Six of
 * those values go through BaseLoginActivity_MembersInjector's static setters, because their fields
 * belong to the login base class. Only the logger is written by this class itself. The base-class
 * fields are set before the logger, so every inherited field is already filled when the logger is
 * assigned.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.forms.overview.FormOverviewSession;
import com.lanbedex.dm.framework.login.BiometricAuthenticator;
import com.lanbedex.dm.framework.login.LoginAuthenticatorConfig;
import com.lanbedex.dm.framework.login.LoginOperationLogger;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineCapableLoginActivity_MembersInjector implements MembersInjector<OfflineCapableLoginActivity> {
  /**
   * Read only inside injectMembers, with one get() per injection; the other six provider fields
   * below follow the same pattern.
   */
  private final Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<FormOverviewSession> formOverviewSessionProvider;

  private final Provider<BiometricAuthenticator> biometricAuthenticatorProvider;

  private final Provider<LoginAuthenticatorConfig> loginAuthenticatorConfigProvider;

  /**
   * The only provider whose value lands in a field declared on OfflineCapableLoginActivity itself
   * rather than on the base login class.
   */
  private final Provider<LoginOperationLogger> loginOperationLoggerProvider;

  public OfflineCapableLoginActivity_MembersInjector(
      Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<FormOverviewSession> formOverviewSessionProvider,
      Provider<BiometricAuthenticator> biometricAuthenticatorProvider,
      Provider<LoginAuthenticatorConfig> loginAuthenticatorConfigProvider,
      Provider<LoginOperationLogger> loginOperationLoggerProvider) {
    this.redirectAuthConfigurationProvider = redirectAuthConfigurationProvider;
    this.trackerProvider = trackerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.formOverviewSessionProvider = formOverviewSessionProvider;
    this.biometricAuthenticatorProvider = biometricAuthenticatorProvider;
    this.loginAuthenticatorConfigProvider = loginAuthenticatorConfigProvider;
    this.loginOperationLoggerProvider = loginOperationLoggerProvider;
  }

  /**
   * Equivalent to calling the constructor, but the result is typed as MembersInjector, so callers
   * depend only on the interface.
   */
  public static MembersInjector<OfflineCapableLoginActivity> create(
      Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<FormOverviewSession> formOverviewSessionProvider,
      Provider<BiometricAuthenticator> biometricAuthenticatorProvider,
      Provider<LoginAuthenticatorConfig> loginAuthenticatorConfigProvider,
      Provider<LoginOperationLogger> loginOperationLoggerProvider) {
    return new OfflineCapableLoginActivity_MembersInjector(redirectAuthConfigurationProvider, trackerProvider, sharedPreferencesProvider, formOverviewSessionProvider, biometricAuthenticatorProvider, loginAuthenticatorConfigProvider, loginOperationLoggerProvider);
  }

  @Override
  public void injectMembers(OfflineCapableLoginActivity instance) {
    // Inherited fields are assigned through the base injector's static methods, so this class
    // needs no access to how BaseLoginActivity stores them.
    BaseLoginActivity_MembersInjector.injectRedirectAuthConfiguration(instance, redirectAuthConfigurationProvider.get());
    BaseLoginActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseLoginActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseLoginActivity_MembersInjector.injectFormOverviewSession(instance, formOverviewSessionProvider.get());
    BaseLoginActivity_MembersInjector.injectBiometricAuthenticator(instance, biometricAuthenticatorProvider.get());
    BaseLoginActivity_MembersInjector.injectLoginAuthenticatorConfig(instance, loginAuthenticatorConfigProvider.get());
    // Runs last, after all six inherited fields are set.
    injectLoginOperationLogger(instance, loginOperationLoggerProvider.get());
  }

  /**
   * Static, so it can be called without an injector instance. It assigns the field directly, which
   * only compiles while loginOperationLogger is not private and is visible from this package. A
   * null argument is stored as is.
   */
  public static void injectLoginOperationLogger(OfflineCapableLoginActivity instance,
      LoginOperationLogger loginOperationLogger) {
    instance.loginOperationLogger = loginOperationLogger;
  }
}
