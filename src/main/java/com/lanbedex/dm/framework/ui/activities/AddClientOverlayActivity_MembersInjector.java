/*
 * Fills the injected fields of an AddClientOverlayActivity from seven Providers, calling get() on
 * each one once per injectMembers call and passing the result to a static setter. Three values go
 * to fields declared on BaseActivity through BaseActivity_MembersInjector. The other four go to
 * the activity's own fields through this class's setters. Base fields are written before the
 * activity's own fields. Two Provider types appear twice, so each pair must be kept in the right
 * constructor position.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddClientOverlayActivity_MembersInjector implements MembersInjector<AddClientOverlayActivity> {
  private final Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> baseFileCacheUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  /**
   * This is the second LanbedexSharedPreferences provider. It feeds the activity's own field, while
   * baseSharedPreferencesProvider feeds the BaseActivity field.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Pairs with baseFileCacheUtilProvider the same way the two preference providers pair: this one
   * feeds the activity's own fileCacheUtil field, and the other feeds the BaseActivity field.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Arguments are stored by position, and two pairs share a type. Swapping
   * baseSharedPreferencesProvider with sharedPreferencesProvider, or baseFileCacheUtilProvider
   * with fileCacheUtilProvider, still compiles but writes each value into the other field.
   */
  public AddClientOverlayActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.baseFileCacheUtilProvider = baseFileCacheUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  /**
   * Static factory with the same argument order as the constructor, so the same-type pairs must be
   * passed in the same positions here too.
   */
  public static MembersInjector<AddClientOverlayActivity> create(
      Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new AddClientOverlayActivity_MembersInjector(baseSharedPreferencesProvider, logoutRequestUtilProvider, baseFileCacheUtilProvider, uploadHandlerGroupProvider, sharedPreferencesProvider, analyticsTrackerProvider, fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(AddClientOverlayActivity instance) {
    // get() is called again on every injectMembers call and nothing is cached here, so each
    // injection uses whatever instance the provider hands out at that moment.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, baseSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, baseFileCacheUtilProvider.get());
    // The activity's own fields are set only after the three BaseActivity fields are filled.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  /**
   * Writes the field directly with no null check. The field must be visible within this package
   * for the assignment to compile.
   */
  public static void injectUploadHandlerGroup(AddClientOverlayActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(AddClientOverlayActivity instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsTracker(AddClientOverlayActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectFileCacheUtil(AddClientOverlayActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
