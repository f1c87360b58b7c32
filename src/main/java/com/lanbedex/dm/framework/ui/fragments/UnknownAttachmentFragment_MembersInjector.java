/*
 * Dagger members injector for UnknownAttachmentFragment. It is built from one provider per
 * injected dependency, and each injectMembers call takes a fresh value from both providers. It
 * sets the inherited serverRequestUtil through AttachmentFragment's injector and writes
 * fileCacheUtil directly into the fragment.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class UnknownAttachmentFragment_MembersInjector implements MembersInjector<UnknownAttachmentFragment> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public UnknownAttachmentFragment_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<UnknownAttachmentFragment> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new UnknownAttachmentFragment_MembersInjector(serverRequestUtilProvider, fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(UnknownAttachmentFragment instance) {
    // The superclass's field is injected first, followed by this class's own field.
    AttachmentFragment_MembersInjector.injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  public static void injectFileCacheUtil(UnknownAttachmentFragment instance,
      BaseFileCacheUtil fileCacheUtil) {
    // Assigns the package-visible field directly, which requires this class to sit in the
    // fragment's package.
    instance.fileCacheUtil = fileCacheUtil;
  }
}
