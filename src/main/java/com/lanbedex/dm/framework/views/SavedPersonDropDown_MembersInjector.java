/*
 * Dagger members injector that fills the sharedPreferences field of a SavedPersonDropDown from the
 * provider it is given at construction. Each call to injectMembers asks the provider for a value
 * and passes it to the static injectSharedPreferences. That method assigns the package-private
 * field directly, so this class must stay in the same package.
 */
package com.lanbedex.dm.framework.views;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedPersonDropDown_MembersInjector implements MembersInjector<SavedPersonDropDown> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public SavedPersonDropDown_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<SavedPersonDropDown> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new SavedPersonDropDown_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SavedPersonDropDown instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(SavedPersonDropDown instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
