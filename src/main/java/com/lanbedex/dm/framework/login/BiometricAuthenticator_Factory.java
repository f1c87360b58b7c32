/*
 * Builds BiometricAuthenticator objects for Dagger from a provider of LanbedexSharedPreferences.
 * get asks the provider for the preferences on every call and passes them to newInstance, which
 * calls the constructor. create only wraps the provider, and newInstance can be used alone when
 * the preferences are already at hand.
 */
package com.lanbedex.dm.framework.login;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BiometricAuthenticator_Factory implements Factory<BiometricAuthenticator> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public BiometricAuthenticator_Factory(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BiometricAuthenticator get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static BiometricAuthenticator_Factory create(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new BiometricAuthenticator_Factory(sharedPreferencesProvider);
  }

  public static BiometricAuthenticator newInstance(LanbedexSharedPreferences sharedPreferences) {
    return new BiometricAuthenticator(sharedPreferences);
  }
}
