/*
 * Fills the three @Inject fields of ClientListAdapter: the constructor or create keeps one
 * Provider per dependency, and injectMembers takes a value from each and writes it into the field
 * through the static inject methods. ClientListAdapter's constructor runs this through its
 * component's inject call, so the fields are set before it checks for cached thumbnails.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientListAdapter_MembersInjector implements MembersInjector<ClientListAdapter> {
  private final Provider<BaseImageUtil> imageUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public ClientListAdapter_MembersInjector(Provider<BaseImageUtil> imageUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.imageUtilProvider = imageUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<ClientListAdapter> create(
      Provider<BaseImageUtil> imageUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new ClientListAdapter_MembersInjector(imageUtilProvider, sharedPreferencesProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(ClientListAdapter instance) {
    // Each call asks every provider again, so whether instances are shared depends on how the
    // component scopes them.
    injectImageUtil(instance, imageUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  /**
   * The field is written directly, which works because the adapter's injected fields are
   * package-private and this class is in the same package.
   */
  public static void injectImageUtil(ClientListAdapter instance, BaseImageUtil imageUtil) {
    instance.imageUtil = imageUtil;
  }

  public static void injectSharedPreferences(ClientListAdapter instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerRequestUtil(ClientListAdapter instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
