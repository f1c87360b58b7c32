/*
 * Dagger members injector for ClientMultiSelectFragment that fills its server request helper and
 * shared preferences fields. The constructor keeps both providers. injectMembers takes one value
 * from each and passes it to the static setter that assigns the matching package-visible field.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientMultiSelectFragment_MembersInjector implements MembersInjector<ClientMultiSelectFragment> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public ClientMultiSelectFragment_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ClientMultiSelectFragment> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new ClientMultiSelectFragment_MembersInjector(
        serverRequestUtilProvider, sharedPreferencesProvider);
  }

  /**
   * The request helper is set before the preferences, and each provider's get() is called once per
   * injection.
   */
  @Override
  public void injectMembers(ClientMultiSelectFragment instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Public and static, so a single field can be set without an injector instance.
   */
  public static void injectServerRequestUtil(
      ClientMultiSelectFragment instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectSharedPreferences(
      ClientMultiSelectFragment instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
