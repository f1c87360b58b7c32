/*
 * Supplies the request util of StoryboardUploadHandler by assigning it straight into the handler's
 * field from a Provider, once per injectMembers call. The handler's constructor triggers this
 * call.
 */
package com.lanbedex.dm.framework.storyboards;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryboardUploadHandler_MembersInjector implements MembersInjector<StoryboardUploadHandler> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public StoryboardUploadHandler_MembersInjector(Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<StoryboardUploadHandler> create(Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new StoryboardUploadHandler_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(StoryboardUploadHandler instance) {
    // A fresh get() runs on every injection, so scoping decides whether handler instances share a
    // util.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  /**
   * Static and public, so the field can be set without building an injector.
   */
  public static void injectServerRequestUtil(StoryboardUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
