/*
 * Builds AddressConfig objects for Dagger: get asks the stored provider for a SharedPreferences
 * and passes it to newInstance, while create and newInstance let callers build the factory, or the
 * config itself, without going through the graph.
 */
package com.lanbedex.dm.framework.address;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressConfig_Factory implements Factory<AddressConfig> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AddressConfig_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AddressConfig get() {
    // Each call builds a new AddressConfig; any reuse of one instance has to come from whoever
    // wraps or scopes this factory.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static AddressConfig_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AddressConfig_Factory(sharedPreferencesProvider);
  }

  public static AddressConfig newInstance(SharedPreferences sharedPreferences) {
    return new AddressConfig(sharedPreferences);
  }
}
