package com.lanbedex.dm.framework.forms.overview;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; each get() builds a new FormFilterPreferences from whatever the provider returns
 * at that moment.
 */
public final class FormFilterPreferences_Factory implements Factory<FormFilterPreferences> {
  private final Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider;

  public FormFilterPreferences_Factory(
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    this.lanbedexSharedPreferencesProvider = lanbedexSharedPreferencesProvider;
  }

  @Override
  public FormFilterPreferences get() {
    // The provider is queried per call, so scoping of LanbedexSharedPreferences decides whether
    // instances share it.
    return newInstance(lanbedexSharedPreferencesProvider.get());
  }

  public static FormFilterPreferences_Factory create(
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    return new FormFilterPreferences_Factory(lanbedexSharedPreferencesProvider);
  }

  /**
   * Static helper so callers holding a LanbedexSharedPreferences can construct without a provider.
   */
  public static FormFilterPreferences newInstance(
      LanbedexSharedPreferences lanbedexSharedPreferences) {
    return new FormFilterPreferences(lanbedexSharedPreferences);
  }
}
