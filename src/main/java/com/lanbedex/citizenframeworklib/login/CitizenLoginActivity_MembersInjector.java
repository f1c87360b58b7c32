/*
 * Fills the dependency fields of a CitizenLoginActivity from seven Dagger providers. The
 * constructor and create only store the providers, and nothing is resolved until injectMembers
 * runs. That call asks each provider for one value. It hands six of them to the static helpers of
 * BaseLoginActivity_MembersInjector, which set the fields the activity inherits, and then sets the
 * activity's own local form loader.
 */
package com.lanbedex.citizenframeworklib.login;

import com.lanbedex.citizenframeworklib.forms.LocalFormLoader;
import com.lanbedex.dm.framework.forms.overview.FormOverviewSession;
import com.lanbedex.dm.framework.login.BiometricAuthenticator;
import com.lanbedex.dm.framework.login.LoginAuthenticatorConfig;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.activities.BaseLoginActivity_MembersInjector;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitizenLoginActivity_MembersInjector implements MembersInjector<CitizenLoginActivity> {
  /**
   * One provider per injected field; each is kept for the injector's lifetime and queried again on
   * every injectMembers call.
   */
  private final Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<FormOverviewSession> formOverviewSessionProvider;

  private final Provider<BiometricAuthenticator> biometricAuthenticatorProvider;

  private final Provider<LoginAuthenticatorConfig> loginAuthenticatorConfigProvider;

  private final Provider<LocalFormLoader> localFormLoaderProvider;

  public CitizenLoginActivity_MembersInjector(
      Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<FormOverviewSession> formOverviewSessionProvider,
      Provider<BiometricAuthenticator> biometricAuthenticatorProvider,
      Provider<LoginAuthenticatorConfig> loginAuthenticatorConfigProvider,
      Provider<LocalFormLoader> localFormLoaderProvider) {
    this.redirectAuthConfigurationProvider = redirectAuthConfigurationProvider;
    this.trackerProvider = trackerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.formOverviewSessionProvider = formOverviewSessionProvider;
    this.biometricAuthenticatorProvider = biometricAuthenticatorProvider;
    this.loginAuthenticatorConfigProvider = loginAuthenticatorConfigProvider;
    this.localFormLoaderProvider = localFormLoaderProvider;
  }

  /**
   * Static factory equivalent to the constructor, typed as the MembersInjector interface so
   * callers need not name this class.
   */
  public static MembersInjector<CitizenLoginActivity> create(
      Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<FormOverviewSession> formOverviewSessionProvider,
      Provider<BiometricAuthenticator> biometricAuthenticatorProvider,
      Provider<LoginAuthenticatorConfig> loginAuthenticatorConfigProvider,
      Provider<LocalFormLoader> localFormLoaderProvider) {
    return new CitizenLoginActivity_MembersInjector(redirectAuthConfigurationProvider, trackerProvider, sharedPreferencesProvider, formOverviewSessionProvider, biometricAuthenticatorProvider, loginAuthenticatorConfigProvider, localFormLoaderProvider);
  }

  @Override
  public void injectMembers(CitizenLoginActivity instance) {
    BaseLoginActivity_MembersInjector.injectRedirectAuthConfiguration(instance, redirectAuthConfigurationProvider.get());
    BaseLoginActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseLoginActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseLoginActivity_MembersInjector.injectFormOverviewSession(instance, formOverviewSessionProvider.get());
    BaseLoginActivity_MembersInjector.injectBiometricAuthenticator(instance, biometricAuthenticatorProvider.get());
    BaseLoginActivity_MembersInjector.injectLoginAuthenticatorConfig(instance, loginAuthenticatorConfigProvider.get());
    // This is the only field declared on CitizenLoginActivity itself, so it is set here rather
    // than through the base injector.
    injectLocalFormLoader(instance, localFormLoaderProvider.get());
  }

  /**
   * Writes the field directly, so localFormLoader must stay visible to this package rather than
   * private; a null argument is assigned unchanged.
   */
  public static void injectLocalFormLoader(CitizenLoginActivity instance,
      LocalFormLoader localFormLoader) {
    instance.localFormLoader = localFormLoader;
  }
}
