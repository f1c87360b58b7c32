/*
 * Dagger MembersInjector that sets a SaveFormToDBTask's file cache from a single provider. The
 * provider is stored at construction and queried once for each injectMembers call, so every task
 * instance receives whatever that provider returns at that moment.
 */
package com.lanbedex.dm.framework.forms;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveFormToDBTask_MembersInjector implements MembersInjector<SaveFormToDBTask> {
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public SaveFormToDBTask_MembersInjector(Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<SaveFormToDBTask> create(
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new SaveFormToDBTask_MembersInjector(fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(SaveFormToDBTask instance) {
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  /**
   * This writes the field directly, so SaveFormToDBTask's fileCacheUtil must be accessible from
   * this package.
   */
  public static void injectFileCacheUtil(SaveFormToDBTask instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
