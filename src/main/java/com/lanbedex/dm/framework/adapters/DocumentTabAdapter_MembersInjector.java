/*
 * Assigns DocumentTabAdapter's two injected fields, the file cache helper and the server request
 * helper, from providers kept since construction. injectMembers asks each provider for a value on
 * every call and hands the results to the two static setters. Those setters can also be called on
 * their own to assign a single field.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentTabAdapter_MembersInjector implements MembersInjector<DocumentTabAdapter> {
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public DocumentTabAdapter_MembersInjector(Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<DocumentTabAdapter> create(
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new DocumentTabAdapter_MembersInjector(fileCacheUtilProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(DocumentTabAdapter instance) {
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectFileCacheUtil(DocumentTabAdapter instance,
      BaseFileCacheUtil fileCacheUtil) {
    // Direct field writes here and below only compile while fileCacheUtil and serverRequestUtil
    // stay non-private and visible from this package.
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectServerRequestUtil(DocumentTabAdapter instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
