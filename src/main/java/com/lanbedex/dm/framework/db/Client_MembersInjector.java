/*
 * Sets the shared-preferences field on a Client from a Dagger Provider. injectMembers takes a
 * value from the provider on each call and hands it to the static injectSharedPreferences, which
 * writes the field directly. That direct write needs the field to be reachable from this package.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Client_MembersInjector implements MembersInjector<Client> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public Client_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {  
    
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<Client> create(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new Client_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(Client instance) {  
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }
  
  public static void injectSharedPreferences(Client instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
