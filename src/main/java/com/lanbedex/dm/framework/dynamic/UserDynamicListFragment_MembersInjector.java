/*
 * Dagger members injector that sets the single shared-preferences field of
 * UserDynamicListFragment. injectMembers asks the stored provider for a value and assigns it
 * through the static injectSharedPreferences, which can also be called directly.
 */
package com.lanbedex.dm.framework.dynamic;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDynamicListFragment_MembersInjector implements MembersInjector<UserDynamicListFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public UserDynamicListFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<UserDynamicListFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new UserDynamicListFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UserDynamicListFragment instance) {
    // Calling injectMembers again re-reads the provider and replaces the field, so repeated
    // injection is not a no-op.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(UserDynamicListFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
