/*
 * Copies five dependencies into a ClientTabFragment's fields. A caller holding the providers
 * builds this object through create or the constructor, then calls injectMembers on each fragment
 * instance. injectMembers asks every provider for a value and hands each value to a static setter.
 * The static setters can also be called alone to assign one field without any providers. Two
 * providers of the same preferences type are kept apart because their values go to different
 * setters.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientTabFragment_MembersInjector implements MembersInjector<ClientTabFragment> {
  /**
   * Its value goes to BaseDetailTabListFragment_MembersInjector.injectSharedPreferences, not to
   * this class's own setter.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  /**
   * Its value goes to this class's injectSharedPreferences, which writes
   * ClientTabFragment.sharedPreferences.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider2;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public ClientTabFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sharedPreferencesProvider2 = sharedPreferencesProvider2;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  /**
   * Builds a new injector on each call and caches nothing, so two calls with the same providers
   * give two distinct injectors that share those providers.
   */
  public static MembersInjector<ClientTabFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new ClientTabFragment_MembersInjector(sharedPreferencesProvider, sharedPreferencesProvider2, fileCacheUtilProvider, uploadHandlerGroupProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(ClientTabFragment instance) {
    // Runs before this class's own preferences setter on the next line. If both calls end up
    // writing the same field, the value from the second provider is the one that remains.
    BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider2.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  /**
   * Writes the value exactly as given, null included, with no check.
   */
  public static void injectSharedPreferences(ClientTabFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectFileCacheUtil(ClientTabFragment instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectUploadHandlerGroup(ClientTabFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectServerRequestUtil(ClientTabFragment instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
