/*
 * Dagger MembersInjector for BaseNewFormInstanceClickListener. It holds one provider per injected
 * field and, on injectMembers, takes a value from each provider in turn and assigns it to the
 * matching package-visible field. The static inject methods let the component set a single field
 * without going through a provider.
 */
package com.lanbedex.dm.framework.listeners;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseNewFormInstanceClickListener_MembersInjector implements
    MembersInjector<BaseNewFormInstanceClickListener> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * The three providers are kept as given; nothing is fetched from them until injectMembers runs.
   */
  public BaseNewFormInstanceClickListener_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<BaseNewFormInstanceClickListener> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new BaseNewFormInstanceClickListener_MembersInjector(
        sharedPreferencesProvider, serverRequestUtilProvider, fileCacheUtilProvider);
  }

  /**
   * Sets sharedPreferences, then serverRequestUtil, then fileCacheUtil. If a provider throws, the
   * fields after it are left unset.
   */
  @Override
  public void injectMembers(BaseNewFormInstanceClickListener instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  public static void injectSharedPreferences(BaseNewFormInstanceClickListener instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerRequestUtil(BaseNewFormInstanceClickListener instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectFileCacheUtil(BaseNewFormInstanceClickListener instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
