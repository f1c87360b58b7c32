/*
 * Dagger members injector for CompleteStoryboardUploadHandler. injectMembers takes a
 * BaseServerRequestUtil from the provider on each call and assigns it to the handler's
 * package-visible serverRequestUtil field.
 */
package com.lanbedex.dm.framework.storyboards;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompleteStoryboardUploadHandler_MembersInjector implements MembersInjector<CompleteStoryboardUploadHandler> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public CompleteStoryboardUploadHandler_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<CompleteStoryboardUploadHandler> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new CompleteStoryboardUploadHandler_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(CompleteStoryboardUploadHandler instance) {
    // The provider is queried at injection time, not at construction time.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  /**
   * Can be called on its own to set the field directly, without a provider.
   */
  public static void injectServerRequestUtil(CompleteStoryboardUploadHandler instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
