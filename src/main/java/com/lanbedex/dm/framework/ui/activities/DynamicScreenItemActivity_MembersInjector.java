/*
 * Dagger MembersInjector that fills the @Inject fields of DynamicScreenItemActivity and of the
 * BaseActivity and FormOverlayActivity classes it inherits from. The constructor or create stores
 * seven providers, one per field; injectMembers then takes a value from each and assigns it,
 * filling the BaseActivity fields first, then the FormOverlayActivity field, then this activity's
 * three.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicScreenItemActivity_MembersInjector
    implements MembersInjector<DynamicScreenItemActivity> {
  /**
   * One provider per injected field rather than per type: the two LanbedexSharedPreferences fields
   * and the two BaseFileCacheUtil fields each get their own provider.
   */
  private final Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> baseFileCacheUtilProvider;

  private final Provider<BaseFileCacheUtil> formOverlayFileCacheUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public DynamicScreenItemActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> formOverlayFileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.baseFileCacheUtilProvider = baseFileCacheUtilProvider;
    this.formOverlayFileCacheUtilProvider = formOverlayFileCacheUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static factory taking the same arguments as the constructor; two pairs share a type, so
   * swapping arguments within a pair would still compile but set the wrong field.
   */
  public static MembersInjector<DynamicScreenItemActivity> create(
      Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> formOverlayFileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new DynamicScreenItemActivity_MembersInjector(
        baseSharedPreferencesProvider,
        logoutRequestUtilProvider,
        baseFileCacheUtilProvider,
        formOverlayFileCacheUtilProvider,
        uploadHandlerGroupProvider,
        sharedPreferencesProvider,
        analyticsTrackerProvider);
  }

  /**
   * get() is called on each provider at injection time, so whether a field gets a shared or a
   * fresh object depends on how that provider is scoped.
   */
  @Override
  public void injectMembers(DynamicScreenItemActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(
        instance, baseSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(
        instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, baseFileCacheUtilProvider.get());
    FormOverlayActivity_MembersInjector.injectFileCacheUtil(
        instance, formOverlayFileCacheUtilProvider.get());
    // These helpers write the fields directly, which Dagger can only do for non-private fields;
    // that is why the activity's @Inject fields are package-visible.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Each helper assigns a single field and is public static, so it can be called without an
   * injector instance.
   */
  public static void injectUploadHandlerGroup(
      DynamicScreenItemActivity instance, UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(
      DynamicScreenItemActivity instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsTracker(
      DynamicScreenItemActivity instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
