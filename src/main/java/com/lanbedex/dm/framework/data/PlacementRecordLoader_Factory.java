/*
 * Builds PlacementRecordLoader instances for Dagger from four providers. get reads every provider
 * anew on each call and returns a fresh loader, so whether loaders share a request util or client
 * cache depends on what those providers return. create wraps the providers once, while newInstance
 * takes values already in hand.
 */
package com.lanbedex.dm.framework.data;

import android.content.Context;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlacementRecordLoader_Factory implements Factory<PlacementRecordLoader> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PlacementClientLoader> placementClientLoaderProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public PlacementRecordLoader_Factory(Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<Context> contextProvider,
      Provider<PlacementClientLoader> placementClientLoaderProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.contextProvider = contextProvider;
    this.placementClientLoaderProvider = placementClientLoaderProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PlacementRecordLoader get() {
    // Values are passed in the constructor's order: BaseServerRequestUtil, context,
    // PlacementClientLoader, then LanbedexSharedPreferences.
    return newInstance(serverRequestUtilProvider.get(), contextProvider.get(), placementClientLoaderProvider.get(), sharedPreferencesProvider.get());
  }

  public static PlacementRecordLoader_Factory create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<Context> contextProvider,
      Provider<PlacementClientLoader> placementClientLoaderProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new PlacementRecordLoader_Factory(serverRequestUtilProvider, contextProvider, placementClientLoaderProvider, sharedPreferencesProvider);
  }

  public static PlacementRecordLoader newInstance(BaseServerRequestUtil serverRequestUtil,
      Context context, PlacementClientLoader placementClientLoader,
      LanbedexSharedPreferences sharedPreferences) {
    return new PlacementRecordLoader(serverRequestUtil, context, placementClientLoader, sharedPreferences);
  }
}
