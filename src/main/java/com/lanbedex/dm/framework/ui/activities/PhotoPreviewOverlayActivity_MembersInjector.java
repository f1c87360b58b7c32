/*
 * Fills the injected fields of PhotoPreviewOverlayActivity from five providers. injectMembers
 * first sets the three fields that belong to BaseActivity through BaseActivity_MembersInjector,
 * then sets the activity's own fileCacheUtil and imageUtil. There are two BaseFileCacheUtil
 * providers because the base class and the activity each declare a field of that type. Each
 * provider's get is called once per injection, and the static inject methods assign the
 * package-visible fields directly.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoPreviewOverlayActivity_MembersInjector implements MembersInjector<PhotoPreviewOverlayActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Feeds the activity's own fileCacheUtil, separate from the provider used for the base class
   * field.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  private final Provider<BaseImageUtil> imageUtilProvider;

  public PhotoPreviewOverlayActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<BaseImageUtil> imageUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
    this.imageUtilProvider = imageUtilProvider;
  }

  /**
   * Factory equivalent to the constructor, returning the injector under its interface type.
   */
  public static MembersInjector<PhotoPreviewOverlayActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<BaseImageUtil> imageUtilProvider) {
    return new PhotoPreviewOverlayActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, fileCacheUtilProvider2, imageUtilProvider);
  }

  @Override
  public void injectMembers(PhotoPreviewOverlayActivity instance) {
    // Base class fields are set before the subclass fields.
    com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // This is this class's static method, targeting the activity's field, unlike the
    // BaseActivity_MembersInjector call just above.
    injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
    injectImageUtil(instance, imageUtilProvider.get());
  }

  public static void injectFileCacheUtil(PhotoPreviewOverlayActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectImageUtil(PhotoPreviewOverlayActivity instance,
      BaseImageUtil imageUtil) {
    instance.imageUtil = imageUtil;
  }
}
