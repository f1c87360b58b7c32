/*
 * Supplies LockableDetailsFragment with its four dependencies, taken from Providers passed to the
 * constructor or to create. The analytics tracker is set through
 * BaseTabbedDetailFragment_MembersInjector's setter. The shared preferences, redirect auth
 * configuration and biometric authenticator are assigned here. The fragment reads those three in
 * isFingerprintAuthAvailable, showUnlockDialog and the fingerprint prompt calls, so they must be
 * set before any of those run.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.login.BiometricAuthenticator;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LockableDetailsFragment_MembersInjector implements MembersInjector<LockableDetailsFragment> {
  // Feeds only the tracker setter of BaseTabbedDetailFragment_MembersInjector.
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider;

  private final Provider<BiometricAuthenticator> biometricAuthenticatorProvider;

  public LockableDetailsFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider,
      Provider<BiometricAuthenticator> biometricAuthenticatorProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.redirectAuthConfigurationProvider = redirectAuthConfigurationProvider;
    this.biometricAuthenticatorProvider = biometricAuthenticatorProvider;
  }

  public static MembersInjector<LockableDetailsFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider,
      Provider<BiometricAuthenticator> biometricAuthenticatorProvider) {
    return new LockableDetailsFragment_MembersInjector(analyticsTrackerProvider, sharedPreferencesProvider, redirectAuthConfigurationProvider, biometricAuthenticatorProvider);
  }

  @Override
  public void injectMembers(LockableDetailsFragment instance) {
    // The tracker is set first, then the three lock-related fields; each provider's get is called
    // exactly once per injection.
    BaseTabbedDetailFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectRedirectAuthConfiguration(instance, redirectAuthConfigurationProvider.get());
    injectBiometricAuthenticator(instance, biometricAuthenticatorProvider.get());
  }

  // Preferences read for the fingerprint setting, the fingerprint login config, and saved login
  // credentials and salt when choosing an unlock method.
  public static void injectSharedPreferences(LockableDetailsFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  // Its login URL decides between the biometrics-disabled alert and the password dialog when
  // fingerprint unlock is unavailable.
  public static void injectRedirectAuthConfiguration(LockableDetailsFragment instance,
      RedirectAuthConfiguration redirectAuthConfiguration) {
    instance.redirectAuthConfiguration = redirectAuthConfiguration;
  }

  // Used to show and dismiss the biometric prompt.
  public static void injectBiometricAuthenticator(LockableDetailsFragment instance,
      BiometricAuthenticator biometricAuthenticator) {
    instance.biometricAuthenticator = biometricAuthenticator;
  }
}
