/*
 * Fills LocationUtil's sharedPreferences field. injectMembers pulls a fresh value from the
 * provider on each call and assigns it through the static helper, which writes the package-private
 * field directly.
 */
package com.lanbedex.dm.framework.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationUtil_MembersInjector implements MembersInjector<LocationUtil> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public LocationUtil_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<LocationUtil> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new LocationUtil_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(LocationUtil instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(
      LocationUtil instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
