/*
 * Dagger members injector for CameraActivity. create builds it around a preferences provider, and
 * each injectMembers call takes one value from that provider and writes it straight into the
 * activity's package-visible sharedPreferences field.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraActivity_MembersInjector implements MembersInjector<CameraActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public CameraActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<CameraActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new CameraActivity_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(CameraActivity instance) {
    // The provider is asked again on every call; whether it returns the same instance depends on
    // its binding.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(CameraActivity instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
