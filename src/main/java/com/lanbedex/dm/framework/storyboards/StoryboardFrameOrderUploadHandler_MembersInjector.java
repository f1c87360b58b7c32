/*
 * Assigns the request util dependency into the package-visible field of
 * StoryboardFrameOrderUploadHandler, taking it from a Provider each time injectMembers runs. The
 * handler's constructor triggers this through the application component.
 */
package com.lanbedex.dm.framework.storyboards;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryboardFrameOrderUploadHandler_MembersInjector implements MembersInjector<StoryboardFrameOrderUploadHandler> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public StoryboardFrameOrderUploadHandler_MembersInjector(Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<StoryboardFrameOrderUploadHandler> create(Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new StoryboardFrameOrderUploadHandler_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(StoryboardFrameOrderUploadHandler instance) {
    // get() is called once per injection; the binding's scope decides whether handlers share one
    // util.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectServerRequestUtil(StoryboardFrameOrderUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
