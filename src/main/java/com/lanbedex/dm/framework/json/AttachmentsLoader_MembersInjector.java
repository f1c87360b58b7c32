/*
 * Fills in the dependency fields of an AttachmentsLoader after it has been built, using Dagger's
 * members-injection. The two providers are kept from construction, and injectMembers pulls one
 * file cache utility and one server request utility from them. It then hands each to a static
 * setter that writes the loader's field directly.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachmentsLoader_MembersInjector implements MembersInjector<AttachmentsLoader> {
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public AttachmentsLoader_MembersInjector(Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<AttachmentsLoader> create(
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new AttachmentsLoader_MembersInjector(fileCacheUtilProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(AttachmentsLoader instance) {
    // Every injectMembers call invokes get() on both providers, so whether loaders share instances
    // depends on how those providers are scoped.
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  /**
   * Writes the field directly, so AttachmentsLoader must stay in this package and keep these
   * fields non-private.
   */
  public static void injectFileCacheUtil(AttachmentsLoader instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectServerRequestUtil(AttachmentsLoader instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
