/*
 * Dagger members injector for GetPhotoListener. It holds one provider, and on each injectMembers
 * call it fetches a BaseFileCacheUtil and writes it into the listener's fileUtil field through the
 * static injectFileUtil, which callers may also use directly.
 */
package com.lanbedex.dm.framework.listeners;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetPhotoListener_MembersInjector implements MembersInjector<GetPhotoListener> {
  private final Provider<BaseFileCacheUtil> fileUtilProvider;

  public GetPhotoListener_MembersInjector(Provider<BaseFileCacheUtil> fileUtilProvider) {
    this.fileUtilProvider = fileUtilProvider;
  }

  public static MembersInjector<GetPhotoListener> create(
      Provider<BaseFileCacheUtil> fileUtilProvider) {
    return new GetPhotoListener_MembersInjector(fileUtilProvider);
  }

  @Override
  public void injectMembers(GetPhotoListener instance) {
    injectFileUtil(instance, fileUtilProvider.get());
  }

  public static void injectFileUtil(GetPhotoListener instance, BaseFileCacheUtil fileUtil) {
    instance.fileUtil = fileUtil;
  }
}
