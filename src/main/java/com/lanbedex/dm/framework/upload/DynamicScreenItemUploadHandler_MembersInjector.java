/*
 * Fills DynamicScreenItemUploadHandler's injected serverRequestUtil field from a Provider, so the
 * handler's constructor can get its server request helper through the application component. Each
 * injectMembers call takes one value from the provider and passes it to the static
 * injectServerRequestUtil, which writes the field.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicScreenItemUploadHandler_MembersInjector implements MembersInjector<DynamicScreenItemUploadHandler> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public DynamicScreenItemUploadHandler_MembersInjector(Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<DynamicScreenItemUploadHandler> create(Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new DynamicScreenItemUploadHandler_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(DynamicScreenItemUploadHandler instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectServerRequestUtil(DynamicScreenItemUploadHandler instance,
      BaseServerRequestUtil serverRequestUtil) {
    // This direct write only compiles while the field stays non-private and the handler stays in
    // this package.
    instance.serverRequestUtil = serverRequestUtil;
  }
}
