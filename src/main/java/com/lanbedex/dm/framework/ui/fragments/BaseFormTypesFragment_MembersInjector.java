/*
 * Assigns the package-private sharedPreferences field of a BaseFormTypesFragment for Dagger's
 * MembersInjector, drawing one value from the stored provider each time injectMembers runs.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFormTypesFragment_MembersInjector implements MembersInjector<BaseFormTypesFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public BaseFormTypesFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<BaseFormTypesFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new BaseFormTypesFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseFormTypesFragment instance) {
    // BaseFormTypesFragment.onCreate reads sharedPreferences right after its inject call, so this
    // assignment must complete first.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(BaseFormTypesFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    // Plain field write that depends on sharing the fragment's package.
    instance.sharedPreferences = sharedPreferences;
  }
}
