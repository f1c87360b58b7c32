/*
 * Dagger members injector for FrameUploadHandler. injectMembers takes a BaseServerRequestUtil from
 * the provider on each call and writes it into the handler's package-visible serverRequestUtil
 * field.
 */
package com.lanbedex.dm.framework.storyboards;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FrameUploadHandler_MembersInjector implements MembersInjector<FrameUploadHandler> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public FrameUploadHandler_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<FrameUploadHandler> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new FrameUploadHandler_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(FrameUploadHandler instance) {
    // The value is fetched when injectMembers runs, not when this injector is built.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  /**
   * Sets the field directly and can be used without a provider.
   */
  public static void injectServerRequestUtil(FrameUploadHandler instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
