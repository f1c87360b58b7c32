/*
 * Sets the shared-preferences field of a case details fragment for Dagger. A Provider handed in at
 * construction is asked for a value each time injectMembers runs, and the static injector method
 * writes that value straight into the fragment's package-visible field.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CaseDetailsTabFragment_MembersInjector implements MembersInjector<CaseDetailsTabFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public CaseDetailsTabFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<CaseDetailsTabFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new CaseDetailsTabFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(CaseDetailsTabFragment instance) {
    // Calls get() again on every injection, so the provider's scope decides whether fragments
    // share one preferences object.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(CaseDetailsTabFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
