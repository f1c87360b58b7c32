/*
 * Fills the fileCacheUtil field of an OpenCameraDialog under Dagger's MembersInjector contract.
 * create wraps one provider, and each injectMembers call takes a BaseFileCacheUtil from it and
 * passes it to the static setter, which writes the field directly.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenCameraDialog_MembersInjector implements MembersInjector<OpenCameraDialog> {
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public OpenCameraDialog_MembersInjector(Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<OpenCameraDialog> create(
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new OpenCameraDialog_MembersInjector(fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(OpenCameraDialog instance) {
    // The provider is asked on every injection, so its scope decides whether dialogs share one
    // object.
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  public static void injectFileCacheUtil(OpenCameraDialog instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
