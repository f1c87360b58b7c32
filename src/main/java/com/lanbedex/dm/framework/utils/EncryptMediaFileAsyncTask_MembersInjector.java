/*
 * Dagger MembersInjector for EncryptMediaFileAsyncTask. It holds one Provider for each injected
 * field, and injectMembers takes a value from each provider and writes it straight into the task's
 * package-private fields. The static inject methods do the individual assignments and can be
 * called on their own, and create builds the same injector as the constructor.
 */
package com.lanbedex.dm.framework.utils;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EncryptMediaFileAsyncTask_MembersInjector implements MembersInjector<EncryptMediaFileAsyncTask> {
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public EncryptMediaFileAsyncTask_MembersInjector(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<EncryptMediaFileAsyncTask> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new EncryptMediaFileAsyncTask_MembersInjector(
        uploadHandlerGroupProvider, sharedPreferencesProvider, fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(EncryptMediaFileAsyncTask instance) {
    // Each call to injectMembers asks every provider again, so whether the same objects are reused
    // depends on the providers' scopes.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  /**
   * Assigns the field directly, so uploadHandlerGroup, sharedPreferences and fileCacheUtil must
   * stay non-private in EncryptMediaFileAsyncTask.
   */
  public static void injectUploadHandlerGroup(EncryptMediaFileAsyncTask instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(EncryptMediaFileAsyncTask instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectFileCacheUtil(EncryptMediaFileAsyncTask instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
