/*
 * Fills the @Inject fields of a ScheduleOverlayActivity from Dagger providers handed in at
 * construction. The constructor and create store one provider per injected field. injectMembers
 * then calls get() on each provider and writes the results: inherited fields go through the
 * BaseActivity and FormOverlayActivity injectors, and the activity's own four fields go through
 * the static methods here. Same-named fields are declared at several class levels, so one type can
 * appear in several providers, and each provider feeds exactly one field.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleOverlayActivity_MembersInjector implements MembersInjector<ScheduleOverlayActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> baseFileCacheUtilProvider;

  /**
   * Feeds the file cache field declared on FormOverlayActivity. It is kept apart from the
   * BaseActivity and ScheduleOverlayActivity file cache providers, so each class level can receive
   * its own instance.
   */
  private final Provider<BaseFileCacheUtil> formOverlayFileCacheUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Second preferences provider. It targets ScheduleOverlayActivity's own sharedPreferences field,
   * while sharedPreferencesProvider fills BaseActivity's field of the same name.
   */
  private final Provider<LanbedexSharedPreferences> scheduleSharedPreferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ScheduleOverlayActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> formOverlayFileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> scheduleSharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.baseFileCacheUtilProvider = baseFileCacheUtilProvider;
    this.formOverlayFileCacheUtilProvider = formOverlayFileCacheUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.scheduleSharedPreferencesProvider = scheduleSharedPreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static factory taking providers in the constructor's order. Swapping two of the same type,
   * such as the three BaseFileCacheUtil providers, would still compile but would wire the wrong
   * instance into a field.
   */
  public static MembersInjector<ScheduleOverlayActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> formOverlayFileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> scheduleSharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ScheduleOverlayActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, baseFileCacheUtilProvider, formOverlayFileCacheUtilProvider, uploadHandlerGroupProvider, fileCacheUtilProvider, scheduleSharedPreferencesProvider, analyticsTrackerProvider);
  }

  /**
   * Injects from the root class down: BaseActivity fields first, then FormOverlayActivity's, then
   * this class's own. Each provider's get() is called once per call, so whether two fields end up
   * sharing an instance depends on how each provider is bound.
   */
  @Override
  public void injectMembers(ScheduleOverlayActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, baseFileCacheUtilProvider.get());
    FormOverlayActivity_MembersInjector.injectFileCacheUtil(instance, formOverlayFileCacheUtilProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectSharedPreferences(instance, scheduleSharedPreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * These setters write the activity's fields directly, so those fields must stay non-private and
   * visible within this package.
   */
  public static void injectUploadHandlerGroup(ScheduleOverlayActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectFileCacheUtil(ScheduleOverlayActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectSharedPreferences(ScheduleOverlayActivity instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsTracker(ScheduleOverlayActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
