/*
 * Sets the three @Inject fields of UploadErrorsAdapter from the providers it was built with.
 * injectMembers takes one value from each provider in turn and passes it to the matching static
 * setter. Each setter writes the field directly, which works because the fields are
 * package-visible and this class is in the same package. The static setters can also be called on
 * their own to set a single field.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseImageUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadErrorsAdapter_MembersInjector implements MembersInjector<UploadErrorsAdapter> {
  private final Provider<BaseImageUtil> imageUtilProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  public UploadErrorsAdapter_MembersInjector(Provider<BaseImageUtil> imageUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    this.imageUtilProvider = imageUtilProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
  }

  /**
   * Static factory taking the same three providers as the constructor.
   */
  public static MembersInjector<UploadErrorsAdapter> create(
      Provider<BaseImageUtil> imageUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    return new UploadErrorsAdapter_MembersInjector(imageUtilProvider, serverRequestUtilProvider, uploadHandlerGroupProvider);
  }

  @Override
  public void injectMembers(UploadErrorsAdapter instance) {
    // get() is called on every injection, so whether two adapters share one instance depends on
    // how each provider supplies values.
    injectImageUtil(instance, imageUtilProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
  }

  public static void injectImageUtil(UploadErrorsAdapter instance, BaseImageUtil imageUtil) {
    instance.imageUtil = imageUtil;
  }

  public static void injectServerRequestUtil(UploadErrorsAdapter instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectUploadHandlerGroup(UploadErrorsAdapter instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }
}
