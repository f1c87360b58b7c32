/*
 * Fills three fields of an EmergencyCaseLoader with objects from Dagger providers. The constructor
 * or create keeps the providers, and injectMembers asks each one for a value and passes it to the
 * matching static setter. The setters can also be called alone to assign one field without
 * touching the others.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmergencyCaseLoader_MembersInjector implements MembersInjector<EmergencyCaseLoader> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public EmergencyCaseLoader_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<EmergencyCaseLoader> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new EmergencyCaseLoader_MembersInjector(
        serverRequestUtilProvider, fileCacheUtilProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(EmergencyCaseLoader instance) {
    // Each provider is asked once per injectMembers call, in this order, so injecting two loaders
    // makes two get() calls on every provider.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectServerRequestUtil(
      EmergencyCaseLoader instance, BaseServerRequestUtil serverRequestUtil) {
    // Assigning directly means the field cannot be private, and any earlier value, including one
    // set by hand, is overwritten; a null argument is stored unchanged.
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectFileCacheUtil(
      EmergencyCaseLoader instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectSharedPreferences(
      EmergencyCaseLoader instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
