/*
 * Fills the two injected fields of a ClientImageUploadHandler from Dagger providers. Each
 * injectMembers call asks the file cache provider and then the server request provider for one
 * value each. It hands each value to a static setter that writes the handler's package-visible
 * field directly.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientImageUploadHandler_MembersInjector implements MembersInjector<ClientImageUploadHandler> {
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public ClientImageUploadHandler_MembersInjector(Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  /**
   * Factory with the same effect as the constructor, returned under the MembersInjector interface.
   */
  public static MembersInjector<ClientImageUploadHandler> create(
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new ClientImageUploadHandler_MembersInjector(fileCacheUtilProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(ClientImageUploadHandler instance) {
    // Each provider is asked afresh on every call, so whether two handlers share an instance
    // depends on the provider's scope, not on this class.
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  /**
   * Static so the value can be set without an injector instance; it overwrites whatever the field
   * held before.
   */
  public static void injectFileCacheUtil(ClientImageUploadHandler instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectServerRequestUtil(ClientImageUploadHandler instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
