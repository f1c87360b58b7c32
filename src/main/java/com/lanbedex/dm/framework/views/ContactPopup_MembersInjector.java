/*
 * Sets the three @Inject fields of ContactPopup from Dagger providers. injectMembers takes one
 * instance from each provider on every call, in the order upload handler group, file cache, image
 * util. It hands each to a static setter that writes the package-private field directly, and those
 * setters can also be called one at a time. create is a factory that does the same as the
 * constructor.
 */
package com.lanbedex.dm.framework.views;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactPopup_MembersInjector implements MembersInjector<ContactPopup> {
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseImageUtil> imageUtilProvider;

  public ContactPopup_MembersInjector(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseImageUtil> imageUtilProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.imageUtilProvider = imageUtilProvider;
  }

  public static MembersInjector<ContactPopup> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseImageUtil> imageUtilProvider) {
    return new ContactPopup_MembersInjector(
        uploadHandlerGroupProvider, fileCacheUtilProvider, imageUtilProvider);
  }

  @Override
  public void injectMembers(ContactPopup instance) {
    // get() is called on every injection, so whether popups share instances depends on each
    // provider's scope.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectImageUtil(instance, imageUtilProvider.get());
  }

  public static void injectUploadHandlerGroup(
      ContactPopup instance, UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectFileCacheUtil(ContactPopup instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectImageUtil(ContactPopup instance, BaseImageUtil imageUtil) {
    instance.imageUtil = imageUtil;
  }
}
