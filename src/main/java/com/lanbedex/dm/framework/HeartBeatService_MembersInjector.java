/*
 * A Dagger members injector that fills the two @Inject fields of HeartBeatService from providers.
 * injectMembers asks each provider for a value on every call and assigns it directly, shared
 * preferences first and then the request utility. The static inject methods set a single field.
 */
package com.lanbedex.dm.framework;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeartBeatService_MembersInjector implements MembersInjector<HeartBeatService> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public HeartBeatService_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<HeartBeatService> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new HeartBeatService_MembersInjector(sharedPreferencesProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(HeartBeatService instance) {
    // Provider.get runs on each injection, so whether instances are shared depends on how the
    // provider is bound.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectSharedPreferences(HeartBeatService instance,
      LanbedexSharedPreferences sharedPreferences) {
    // Writes the package-private field directly, which works because this class is in the same
    // package.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerRequestUtil(HeartBeatService instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
