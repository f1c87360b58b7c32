/*
 * Sets ReminderDao's sharedPreferences field from a Provider. injectMembers asks the provider for
 * a value on each call, so what arrives depends on how the provider is bound.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderDao_MembersInjector implements MembersInjector<ReminderDao> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public ReminderDao_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ReminderDao> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new ReminderDao_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ReminderDao instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Works only because this class shares ReminderDao's package, where the field is
   * package-private.
   */
  public static void injectSharedPreferences(ReminderDao instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
