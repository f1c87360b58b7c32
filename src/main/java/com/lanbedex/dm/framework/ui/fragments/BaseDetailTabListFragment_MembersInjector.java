/*
 * Fills the package-private sharedPreferences field of an existing BaseDetailTabListFragment for
 * Dagger's MembersInjector; the constructor or create stores a provider, and injectMembers pulls
 * one value from it and assigns it.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDetailTabListFragment_MembersInjector implements MembersInjector<BaseDetailTabListFragment> {
  /**
   * Kept as a provider rather than a value, so each injectMembers call asks it afresh.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public BaseDetailTabListFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<BaseDetailTabListFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new BaseDetailTabListFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseDetailTabListFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(BaseDetailTabListFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    // Direct field write, possible only because this class shares the fragment's package.
    instance.sharedPreferences = sharedPreferences;
  }
}
