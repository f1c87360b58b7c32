/*
 * Fills the fileCacheUtil field of a BaseImageUtil through Dagger, asking the stored Provider for
 * a value on each injectMembers call.
 */
package com.lanbedex.dm.framework.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class BaseImageUtil_MembersInjector implements MembersInjector<BaseImageUtil> {
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public BaseImageUtil_MembersInjector(Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<BaseImageUtil> create(
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new BaseImageUtil_MembersInjector(fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(BaseImageUtil instance) {
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  /**
   * Assigns the package-private field directly, so this class must stay in the same package as
   * BaseImageUtil; the value is stored without any null check.
   */
  public static void injectFileCacheUtil(BaseImageUtil instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
