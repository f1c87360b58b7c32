/*
 * Assigns the BaseServerRequestUtil dependency of a CaseExpectationsUploadHandler, taking a fresh
 * value from its Provider on each injectMembers call. The handler's constructor triggers this
 * through the application component.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseExpectationsUploadHandler_MembersInjector
    implements MembersInjector<CaseExpectationsUploadHandler> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public CaseExpectationsUploadHandler_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<CaseExpectationsUploadHandler> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new CaseExpectationsUploadHandler_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(CaseExpectationsUploadHandler instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectServerRequestUtil(
      CaseExpectationsUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {
    // A plain assignment is enough because serverRequestUtil is package-private and this class
    // shares its package.
    instance.serverRequestUtil = serverRequestUtil;
  }
}
