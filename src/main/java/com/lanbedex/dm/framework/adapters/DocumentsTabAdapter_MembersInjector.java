/*
 * Fills DocumentsTabAdapter's fileCacheUtil and serverRequestUtil fields from two providers.
 * injectMembers takes one value from each provider, file cache util first. It passes each value to
 * a static setter that assigns the adapter's package-visible field directly, and those setters can
 * also be called alone.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentsTabAdapter_MembersInjector
    implements MembersInjector<DocumentsTabAdapter> {
  private final javax.inject.Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final javax.inject.Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public DocumentsTabAdapter_MembersInjector(
      javax.inject.Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      javax.inject.Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<DocumentsTabAdapter> create(
      javax.inject.Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      javax.inject.Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new DocumentsTabAdapter_MembersInjector(fileCacheUtilProvider, serverRequestUtilProvider);
  }

  /**
   * Each call asks both providers again, so a second adapter only shares objects with the first if
   * a provider returns a shared instance.
   */
  @Override
  public void injectMembers(DocumentsTabAdapter instance) {
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectFileCacheUtil(
      DocumentsTabAdapter instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectServerRequestUtil(
      DocumentsTabAdapter instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
