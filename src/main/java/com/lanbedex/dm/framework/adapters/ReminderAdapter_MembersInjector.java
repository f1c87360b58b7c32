/*
 * Sets the three injected fields of a ReminderAdapter (image utility, upload handler group and
 * shared preferences) from Dagger Providers held since construction. injectMembers asks each
 * provider once, in that order, and stores the results; how the providers are scoped decides
 * whether adapters share instances. The static per-field methods write the fields directly and can
 * also be used one at a time.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderAdapter_MembersInjector implements MembersInjector<ReminderAdapter> {
  private final Provider<BaseImageUtil> imageUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public ReminderAdapter_MembersInjector(Provider<BaseImageUtil> imageUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.imageUtilProvider = imageUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ReminderAdapter> create(Provider<BaseImageUtil> imageUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new ReminderAdapter_MembersInjector(imageUtilProvider, uploadHandlerGroupProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ReminderAdapter instance) {
    // All three fields must be set before rows are shown, because the adapter's bindData needs
    // imageUtil and its dismiss handling needs the other two.
    injectImageUtil(instance, imageUtilProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectImageUtil(ReminderAdapter instance, BaseImageUtil imageUtil) {
    // Direct field write, which needs the adapter's field to stay non-private in this package.
    instance.imageUtil = imageUtil;
  }

  public static void injectUploadHandlerGroup(ReminderAdapter instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(ReminderAdapter instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
