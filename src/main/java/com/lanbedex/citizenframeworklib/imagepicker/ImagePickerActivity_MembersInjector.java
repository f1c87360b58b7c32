/*
 * Fills in the injected fields of an ImagePickerActivity from four providers passed in at
 * creation. injectMembers first sets the three base-activity fields through
 * BaseActivity_MembersInjector, then sets the activity's own fileCacheUtil. The base field and the
 * subclass field of type BaseFileCacheUtil come from two separate providers. So whether they hold
 * the same instance depends only on what those providers return.
 */
package com.lanbedex.citizenframeworklib.imagepicker;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImagePickerActivity_MembersInjector implements MembersInjector<ImagePickerActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> baseFileCacheUtilProvider;

  /**
   * Separate from baseFileCacheUtilProvider; it feeds ImagePickerActivity.fileCacheUtil, not the
   * base class's field.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public ImagePickerActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.baseFileCacheUtilProvider = baseFileCacheUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<ImagePickerActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new ImagePickerActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, baseFileCacheUtilProvider, fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(ImagePickerActivity instance) {
    // Each provider's get() is called once per injectMembers call, base-class fields first.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, baseFileCacheUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  /**
   * Writes the package-private field directly, which works only because this class shares the
   * activity's package.
   */
  public static void injectFileCacheUtil(ImagePickerActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
