/*
 * Fills the three injected fields of a ClientUploadHandler from Dagger providers. injectMembers
 * asks the file cache, server request and shared preferences providers in that order, one value
 * each per call. It passes each value to a static setter that assigns the handler's
 * package-visible field directly. ClientUploadHandler's constructor relies on this to have its
 * fields ready before any upload runs.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientUploadHandler_MembersInjector implements MembersInjector<ClientUploadHandler> {
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public ClientUploadHandler_MembersInjector(Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Factory with the same effect as the constructor, returned under the MembersInjector interface.
   */
  public static MembersInjector<ClientUploadHandler> create(
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new ClientUploadHandler_MembersInjector(
        fileCacheUtilProvider, serverRequestUtilProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ClientUploadHandler instance) {
    // Each provider is asked afresh on every call, so sharing between handlers depends on the
    // provider's scope.
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Static so the value can be set without an injector instance; it overwrites the field's
   * previous value.
   */
  public static void injectFileCacheUtil(
      ClientUploadHandler instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectServerRequestUtil(
      ClientUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  /**
   * ClientUploadHandler reads this field in performUploadModify to decide whether relatable
   * details are sent.
   */
  public static void injectSharedPreferences(
      ClientUploadHandler instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
