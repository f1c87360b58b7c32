/*
 * Injects the shared preferences field of a CameraUtil instance, taking its value from a Dagger
 * provider. injectMembers reads the provider on each call and assigns the value through the static
 * helper.
 */
package com.lanbedex.dm.framework.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraUtil_MembersInjector implements MembersInjector<CameraUtil> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public CameraUtil_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<CameraUtil> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new CameraUtil_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(CameraUtil instance) {
    // The provider is read at injection time, not when the injector is built.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(CameraUtil instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
