/*
 * Fills the two injectable fields of an existing SecurityUtil object from Dagger providers. The
 * constructor or create keeps the providers. injectMembers then takes one value from each
 * provider, shared preferences first and then the server request util, and writes them through the
 * static setters. Each setter can also be called alone to set a single field.
 */
package com.lanbedex.dm.framework.utils;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityUtil_MembersInjector implements MembersInjector<SecurityUtil> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public SecurityUtil_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<SecurityUtil> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new SecurityUtil_MembersInjector(sharedPreferencesProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(SecurityUtil instance) {
    // Each call to injectMembers calls get on both providers again, and overwrites any values set
    // before.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectSharedPreferences(SecurityUtil instance,
      LanbedexSharedPreferences sharedPreferences) {
    // The field is assigned directly, so it must be reachable from this package.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerRequestUtil(SecurityUtil instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
