/*
 * Sets the serverRequestUtil field of a CaseClientUploadHandler from a Provider; the handler's
 * constructor reaches this through the application component's inject call. Each injectMembers
 * call asks the provider for a new value, so whether handlers share one BaseServerRequestUtil
 * depends on that provider.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseClientUploadHandler_MembersInjector
    implements MembersInjector<CaseClientUploadHandler> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public CaseClientUploadHandler_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<CaseClientUploadHandler> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new CaseClientUploadHandler_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(CaseClientUploadHandler instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectServerRequestUtil(
      CaseClientUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {
    // A plain field write works because serverRequestUtil is package-private and this class is in
    // the same package.
    instance.serverRequestUtil = serverRequestUtil;
  }
}
