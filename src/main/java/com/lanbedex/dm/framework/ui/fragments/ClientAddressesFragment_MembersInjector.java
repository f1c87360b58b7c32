/*
 * Sets the two LanbedexSharedPreferences references a ClientAddressesFragment needs when a Dagger
 * component injects it. One goes to the BaseDetailTabListFragment part through that class's
 * injector, the other to this fragment's own sharedPreferences field. injectMembers asks each
 * provider for a value, base class first.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientAddressesFragment_MembersInjector implements MembersInjector<ClientAddressesFragment> {
  /**
   * Feeds the base fragment's field; kept apart from the next provider even though both supply the
   * same type.
   */
  private final Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public ClientAddressesFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ClientAddressesFragment> create(
      Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new ClientAddressesFragment_MembersInjector(baseSharedPreferencesProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ClientAddressesFragment instance) {
    BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, baseSharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Assigns the field directly, which works only because it is not private and this class shares
   * its package.
   */
  public static void injectSharedPreferences(ClientAddressesFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
