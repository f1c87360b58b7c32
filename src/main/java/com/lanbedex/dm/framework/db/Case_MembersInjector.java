/*
 * Fills the three @Inject fields of a Case (file-cache util, server request util and shared
 * preferences) from providers. injectMembers takes each value from its provider at call time, in
 * that order, and assigns it directly, so those fields must stay visible within this package. The
 * static create method builds an injector from the providers, and the per-field inject methods set
 * a single field from an existing value.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

public final class Case_MembersInjector implements MembersInjector<Case> {
  private final javax.inject.Provider<BaseFileCacheUtil> fileCacheUtilProvider;
  private final javax.inject.Provider<BaseServerRequestUtil> serverRequestUtilProvider;
  private final javax.inject.Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public Case_MembersInjector(
      javax.inject.Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      javax.inject.Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      javax.inject.Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<Case> create(
      javax.inject.Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      javax.inject.Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      javax.inject.Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new Case_MembersInjector(fileCacheUtilProvider, serverRequestUtilProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(Case instance) {
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectFileCacheUtil(Case instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  /**
   * Sets only the server request util and leaves the other two fields as they are.
   */
  public static void injectServerRequestUtil(Case instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectSharedPreferences(Case instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
