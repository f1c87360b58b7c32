/*
 * Dagger members injector that fills AddressDetailsActivity's injected fields from seven
 * providers. injectMembers sets the fields declared on BaseActivity, then FormOverlayActivity,
 * then this activity, taking one value from each provider per call. The static inject methods
 * write the activity's package-visible fields directly, so this class must stay in the same
 * package.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressDetailsActivity_MembersInjector implements MembersInjector<AddressDetailsActivity> {
  /**
   * One provider per injected field; the three BaseFileCacheUtil providers stay separate because
   * each class level declares its own fileCacheUtil field.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;
  private final Provider<BaseFileCacheUtil> overlayFileCacheUtilProvider;
  private final Provider<BaseFileCacheUtil> activityFileCacheUtilProvider;
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Providers are only stored here; none is queried until injectMembers runs.
   */
  public AddressDetailsActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> overlayFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> activityFileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.overlayFileCacheUtilProvider = overlayFileCacheUtilProvider;
    this.activityFileCacheUtilProvider = activityFileCacheUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<AddressDetailsActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> overlayFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> activityFileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AddressDetailsActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, overlayFileCacheUtilProvider, activityFileCacheUtilProvider, uploadHandlerGroupProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(AddressDetailsActivity instance) {
    // The superclass injectors are called first, so the base class fields are set before this
    // activity's own fields.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // The overlay and activity cache fields each receive a value from their own provider, which
    // need not be the same instance as the base class value.
    FormOverlayActivity_MembersInjector.injectFileCacheUtil(instance, overlayFileCacheUtilProvider.get());
    injectFileCacheUtil(instance, activityFileCacheUtilProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Writes the activity's fileCacheUtil field, which getBaseFileCacheUtil returns.
   */
  public static void injectFileCacheUtil(AddressDetailsActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectUploadHandlerGroup(AddressDetailsActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectAnalyticsTracker(AddressDetailsActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
