/*
 * Dagger MembersInjector for AddPersonListener. It holds a provider of LanbedexSharedPreferences
 * and, on each injectMembers call, takes one value from that provider and writes it into the
 * listener's package-visible sharedPreferences field.
 */
package com.lanbedex.dm.framework.listeners;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPersonListener_MembersInjector implements MembersInjector<AddPersonListener> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public AddPersonListener_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<AddPersonListener> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new AddPersonListener_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AddPersonListener instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Static, so the component can assign the field directly. This works only because the field is
   * not private and this class shares the listener's package.
   */
  public static void injectSharedPreferences(AddPersonListener instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
