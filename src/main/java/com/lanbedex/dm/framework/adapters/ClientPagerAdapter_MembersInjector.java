/*
 * Sets the injected sharedPreferences field on a ClientPagerAdapter. The instance holds a
 * provider, and each injectMembers call takes one value from it and hands it to the static setter.
 * That setter writes the field directly and can also be called on its own with a ready value.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientPagerAdapter_MembersInjector implements MembersInjector<ClientPagerAdapter> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public ClientPagerAdapter_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ClientPagerAdapter> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new ClientPagerAdapter_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ClientPagerAdapter instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(
      ClientPagerAdapter instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
