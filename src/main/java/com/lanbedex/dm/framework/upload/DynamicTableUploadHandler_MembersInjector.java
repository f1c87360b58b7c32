/*
 * Supplies DynamicTableUploadHandler with its serverRequestUtil by pulling one value from the
 * stored Provider per injectMembers call. That value is then assigned through the static
 * injectServerRequestUtil, which can also be called on its own with an already obtained helper.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicTableUploadHandler_MembersInjector implements MembersInjector<DynamicTableUploadHandler> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public DynamicTableUploadHandler_MembersInjector(Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<DynamicTableUploadHandler> create(Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new DynamicTableUploadHandler_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(DynamicTableUploadHandler instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectServerRequestUtil(DynamicTableUploadHandler instance,
      BaseServerRequestUtil serverRequestUtil) {
    // The assignment reaches the field directly, so it relies on the field having package access
    // within this package.
    instance.serverRequestUtil = serverRequestUtil;
  }
}
