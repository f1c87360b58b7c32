/*
 * Fills UploadPhotoFragment's four package-visible @Inject fields from providers:
 * logoutRequestUtil, fileCacheUtil, imageUtil and analyticsTracker. create and the constructor
 * only store the providers; nothing is resolved until injectMembers runs. injectMembers then takes
 * one value from each provider, in field order, and assigns it to the fragment passed in. The
 * static inject methods set a single field directly, for callers that already hold the value.
 */
package com.lanbedex.citizenframeworklib.uploads;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadPhotoFragment_MembersInjector implements MembersInjector<UploadPhotoFragment> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseImageUtil> imageUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public UploadPhotoFragment_MembersInjector(Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<BaseImageUtil> imageUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.imageUtilProvider = imageUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<UploadPhotoFragment> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<BaseImageUtil> imageUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new UploadPhotoFragment_MembersInjector(logoutRequestUtilProvider, fileCacheUtilProvider, imageUtilProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(UploadPhotoFragment instance) {
    // A value is requested from each provider for every fragment passed in, so scoping decides
    // whether fragments share instances.
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectImageUtil(instance, imageUtilProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectLogoutRequestUtil(UploadPhotoFragment instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    // Direct field assignment, which works because the fragment declares these fields
    // package-private in the same package.
    instance.logoutRequestUtil = logoutRequestUtil;
  }

  public static void injectFileCacheUtil(UploadPhotoFragment instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectImageUtil(UploadPhotoFragment instance, BaseImageUtil imageUtil) {
    // Replaces whatever imageUtil the fragment held before, with no null check on the value passed
    // in.
    instance.imageUtil = imageUtil;
  }

  public static void injectAnalyticsTracker(UploadPhotoFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
