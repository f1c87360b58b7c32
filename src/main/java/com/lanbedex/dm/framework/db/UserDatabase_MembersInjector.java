/*
 * Fills the preferences field of a UserDatabase from a provider given at construction.
 * injectMembers takes one value from the provider and hands it to the static injector, which
 * assigns the field directly. That direct assignment only compiles while the field stays
 * non-private and in this package.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

/**
 * {@code MembersInjector} for {@link com.lanbedex.dm.framework.db.UserDatabase}
 *
 */
public final class UserDatabase_MembersInjector implements MembersInjector<UserDatabase> {
  private final javax.inject.Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider;

  public UserDatabase_MembersInjector(javax.inject.Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    this.lanbedexSharedPreferencesProvider = lanbedexSharedPreferencesProvider;
  }

  public static MembersInjector<UserDatabase> create(
      javax.inject.Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    return new UserDatabase_MembersInjector(lanbedexSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UserDatabase instance) {
    // Asks the provider again on every call, so whether instances share one preferences object is
    // up to the provider.
    injectLanbedexSharedPreferences(instance, lanbedexSharedPreferencesProvider.get());
  }

  /**
   * Injects the member {@link UserDatabase#lanbedexSharedPreferences} on an instance of
   * {@link UserDatabase}.
   */
  public static void injectLanbedexSharedPreferences(UserDatabase instance,
      LanbedexSharedPreferences lanbedexSharedPreferences) {
    // Replaces any earlier value without checking it for null.
    instance.lanbedexSharedPreferences = lanbedexSharedPreferences;
  }
}
