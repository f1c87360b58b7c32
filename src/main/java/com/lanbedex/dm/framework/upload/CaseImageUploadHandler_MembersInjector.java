/*
 * Sets the two @Inject fields of CaseImageUploadHandler for Dagger. injectMembers takes one value
 * from each Provider and passes it to the matching static inject method, which assigns the
 * package-private field directly. Because those fields are package-private, the assignments only
 * compile from a class in the same package.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseImageUploadHandler_MembersInjector implements MembersInjector<CaseImageUploadHandler> {
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public CaseImageUploadHandler_MembersInjector(
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<CaseImageUploadHandler> create(
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new CaseImageUploadHandler_MembersInjector(
        fileCacheUtilProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(CaseImageUploadHandler instance) {
    // Each injectMembers call asks both providers again, so the handler gets whatever each
    // Provider returns on that call.
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectFileCacheUtil(
      CaseImageUploadHandler instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectServerRequestUtil(
      CaseImageUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
