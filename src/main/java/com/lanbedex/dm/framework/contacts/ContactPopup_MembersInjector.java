/*
 * Sets ContactPopup's three @Inject fields from Dagger providers. injectMembers calls each
 * provider's get once per instance, in this order: upload handler group, file cache util, image
 * util. Each static inject method sets just one field, and create does the same as the
 * constructor. The fields it writes are package-private, so the class must stay in ContactPopup's
 * package.
 */
package com.lanbedex.dm.framework.contacts;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactPopup_MembersInjector implements MembersInjector<ContactPopup> {
  /**
   * A provider, not an instance, so each injection gets whatever the provider returns at that
   * moment.
   */
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseImageUtil> imageUtilProvider;

  public ContactPopup_MembersInjector(Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<BaseImageUtil> imageUtilProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.imageUtilProvider = imageUtilProvider;
  }

  public static MembersInjector<ContactPopup> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<BaseImageUtil> imageUtilProvider) {
    return new ContactPopup_MembersInjector(uploadHandlerGroupProvider, fileCacheUtilProvider, imageUtilProvider);
  }

  /**
   * Fills every injected field of one popup; ContactPopup's constructor reaches this through the
   * app component.
   */
  @Override
  public void injectMembers(ContactPopup instance) {
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectImageUtil(instance, imageUtilProvider.get());
  }

  /**
   * Writes the field directly with no null check, so the value given is stored as is.
   */
  public static void injectUploadHandlerGroup(ContactPopup instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectFileCacheUtil(ContactPopup instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectImageUtil(ContactPopup instance, BaseImageUtil imageUtil) {
    instance.imageUtil = imageUtil;
  }
}
