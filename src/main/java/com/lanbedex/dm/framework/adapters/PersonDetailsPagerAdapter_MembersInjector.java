/*
 * Gives a PersonDetailsPagerAdapter its shared-preferences field. injectMembers takes one value
 * from the held Provider and delegates to the static injectSharedPreferences, which writes the
 * package-visible field directly. The adapter reads that field straight after requesting injection
 * in getTabItems.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonDetailsPagerAdapter_MembersInjector implements MembersInjector<PersonDetailsPagerAdapter> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public PersonDetailsPagerAdapter_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<PersonDetailsPagerAdapter> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new PersonDetailsPagerAdapter_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(PersonDetailsPagerAdapter instance) {
    // get() runs on every injection, so repeated getTabItems calls may each assign a value again.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(PersonDetailsPagerAdapter instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
