/*
 * Sets VisitAdapter's package-visible sharedPreferences field from the provider it holds.
 * injectMembers takes a value from the provider on each call and passes it to the static setter,
 * which can also be called on its own.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitAdapter_MembersInjector implements MembersInjector<VisitAdapter> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public VisitAdapter_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<VisitAdapter> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new VisitAdapter_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(VisitAdapter instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(VisitAdapter instance,
      LanbedexSharedPreferences sharedPreferences) {
    // Writes the field directly, so the field has to stay non-private and in this package.
    instance.sharedPreferences = sharedPreferences;
  }
}
