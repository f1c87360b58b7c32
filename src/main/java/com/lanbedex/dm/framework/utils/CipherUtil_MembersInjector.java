/*
 * Supplies the sharedPreferences field of a CipherUtil through Dagger member injection: the
 * injector keeps a Provider, and injectMembers asks it for a LanbedexSharedPreferences on each
 * call and hands that to the static setter.
 */
package com.lanbedex.dm.framework.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CipherUtil_MembersInjector implements MembersInjector<CipherUtil> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public CipherUtil_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<CipherUtil> create(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new CipherUtil_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(CipherUtil instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(
      CipherUtil instance, LanbedexSharedPreferences sharedPreferences) {
    // This is a direct field write, so the field must not be private.
    instance.sharedPreferences = sharedPreferences;
  }
}
