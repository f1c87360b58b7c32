/*
 * Sets the sharedPreferences field of an existing DataRefreshCountdownDialog through Dagger's
 * MembersInjector contract. The instance keeps a Provider; injectMembers pulls one
 * LanbedexSharedPreferences from it and hands it to the static injectSharedPreferences, which can
 * also be called directly with a ready value.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataRefreshCountdownDialog_MembersInjector implements MembersInjector<DataRefreshCountdownDialog> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public DataRefreshCountdownDialog_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<DataRefreshCountdownDialog> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new DataRefreshCountdownDialog_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DataRefreshCountdownDialog instance) {
    // A fresh get() runs on every injection, so whether dialogs share one preferences object
    // depends on how the provider is bound.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(DataRefreshCountdownDialog instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
