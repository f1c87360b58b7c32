/*
 * Dagger MembersInjector that sets the imageUtil and fileCacheUtil fields of
 * PhotoPreviewOverlayFragment. Both providers are fixed at construction or through create. Each
 * injectMembers call takes one value from each provider, image utility first, and assigns it with
 * the matching static method. Those methods write package-private fields directly, so they work
 * only from this package.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoPreviewOverlayFragment_MembersInjector implements MembersInjector<PhotoPreviewOverlayFragment> {

  private final Provider<BaseImageUtil> imageUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public PhotoPreviewOverlayFragment_MembersInjector(Provider<BaseImageUtil> imageUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.imageUtilProvider = imageUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<PhotoPreviewOverlayFragment> create(
      Provider<BaseImageUtil> imageUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new PhotoPreviewOverlayFragment_MembersInjector(imageUtilProvider, fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(PhotoPreviewOverlayFragment instance) {
    injectImageUtil(instance, imageUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  public static void injectImageUtil(PhotoPreviewOverlayFragment instance,
      BaseImageUtil imageUtil) {
    instance.imageUtil = imageUtil;
  }

  public static void injectFileCacheUtil(PhotoPreviewOverlayFragment instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
