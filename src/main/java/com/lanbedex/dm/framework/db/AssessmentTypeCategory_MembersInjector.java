/*
 * Sets the sharedPreferences field of an AssessmentTypeCategory from a Dagger Provider.
 * injectMembers asks the provider for a value on each call. The static injectSharedPreferences
 * writes the field directly, which works only because the field is package-private in the same
 * package.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

public final class AssessmentTypeCategory_MembersInjector implements MembersInjector<AssessmentTypeCategory> {
  private final javax.inject.Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public AssessmentTypeCategory_MembersInjector(
      javax.inject.Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<AssessmentTypeCategory> create(
      javax.inject.Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new AssessmentTypeCategory_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AssessmentTypeCategory instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(AssessmentTypeCategory instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
