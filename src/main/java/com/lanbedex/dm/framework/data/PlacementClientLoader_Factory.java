/*
 * Builds PlacementClientLoader instances for Dagger from three providers. get asks each provider
 * for its value on every call, so each call returns a new loader built from whatever the providers
 * hand out at that moment. create wraps the providers once, while newInstance builds a loader from
 * values already in hand.
 */
package com.lanbedex.dm.framework.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlacementClientLoader_Factory implements Factory<PlacementClientLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider;

  public PlacementClientLoader_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.lanbedexSharedPreferencesProvider = lanbedexSharedPreferencesProvider;
  }

  @Override
  public PlacementClientLoader get() {
    // Values are passed in constructor order: context, SharedPreferences, then
    // LanbedexSharedPreferences.
    return newInstance(contextProvider.get(), sharedPreferencesProvider.get(), lanbedexSharedPreferencesProvider.get());
  }

  public static PlacementClientLoader_Factory create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    return new PlacementClientLoader_Factory(contextProvider, sharedPreferencesProvider, lanbedexSharedPreferencesProvider);
  }

  public static PlacementClientLoader newInstance(Context context, SharedPreferences sharedPreferences,
      LanbedexSharedPreferences lanbedexSharedPreferences) {
    return new PlacementClientLoader(context, sharedPreferences, lanbedexSharedPreferences);
  }
}
