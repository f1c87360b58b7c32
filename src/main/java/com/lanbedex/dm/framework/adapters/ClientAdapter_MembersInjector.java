/*
 * Supplies ClientAdapter's injected preferences field from a provider. injectMembers takes a value
 * from the provider on each call and passes it to the static helper, which assigns the
 * package-private field directly.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientAdapter_MembersInjector implements MembersInjector<ClientAdapter> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public ClientAdapter_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ClientAdapter> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new ClientAdapter_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ClientAdapter instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(
      ClientAdapter instance, LanbedexSharedPreferences sharedPreferences) {
    // The value is assigned without a null check, so whatever the provider returns reaches the
    // adapter unchanged.
    instance.sharedPreferences = sharedPreferences;
  }
}
