/*
 * Dagger member injector for CaseFormTypeCategory. injectMembers takes a value from the provider
 * and writes it straight into the category's sharedPreferences field, so that field has to stay
 * visible within this package.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CaseFormTypeCategory_MembersInjector
    implements MembersInjector<CaseFormTypeCategory> {

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public CaseFormTypeCategory_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<CaseFormTypeCategory> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new CaseFormTypeCategory_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(CaseFormTypeCategory instance) {
    // get() is called on every injection, so whether two categories share one preferences object
    // depends on how the provider is bound.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(
      CaseFormTypeCategory instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
