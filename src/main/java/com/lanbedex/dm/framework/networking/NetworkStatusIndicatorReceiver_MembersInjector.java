/*
 * Supplies the shared preferences field of a NetworkStatusIndicatorReceiver from a provider held
 * since construction: injectMembers gets one value from the provider and hands it to the static
 * setter, which assigns the package-visible field directly.
 */
package com.lanbedex.dm.framework.networking;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkStatusIndicatorReceiver_MembersInjector implements MembersInjector<NetworkStatusIndicatorReceiver> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public NetworkStatusIndicatorReceiver_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<NetworkStatusIndicatorReceiver> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new NetworkStatusIndicatorReceiver_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(NetworkStatusIndicatorReceiver instance) {
    // The provider is asked on every call, so each injected receiver gets whatever the provider
    // returns at that moment.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(NetworkStatusIndicatorReceiver instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
