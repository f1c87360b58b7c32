/*
 * Dagger members injector for SetReminderOverlayActivity, given one provider per injected field
 * across its class chain. injectMembers calls get() on each provider and assigns from the top
 * down. BaseActivity's preferences, logout util and file cache come first, then
 * ReminderOverlayActivity's file cache, then the activity's own upload handler group, preferences
 * and analytics tracker. Types repeat (two preferences providers, two file cache providers)
 * because same-named fields are declared at different class levels. The constructor's provider
 * order decides which field each one feeds.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetReminderOverlayActivity_MembersInjector implements MembersInjector<SetReminderOverlayActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> baseFileCacheUtilProvider;

  /**
   * Feeds ReminderOverlayActivity's fileCacheUtil field, separate from BaseActivity's.
   */
  private final Provider<BaseFileCacheUtil> reminderFileCacheUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  /**
   * Feeds SetReminderOverlayActivity's own sharedPreferences field, which saveReminder reads for
   * the username. The first preferences provider fills only BaseActivity's field.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider2;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SetReminderOverlayActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> reminderFileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.baseFileCacheUtilProvider = baseFileCacheUtilProvider;
    this.reminderFileCacheUtilProvider = reminderFileCacheUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider2 = sharedPreferencesProvider2;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Factory with the constructor's parameter order. The compiler can't tell providers of the same
   * type apart, so an order mistake only shows as wrong wiring at run time.
   */
  public static MembersInjector<SetReminderOverlayActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> reminderFileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SetReminderOverlayActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, baseFileCacheUtilProvider, reminderFileCacheUtilProvider, uploadHandlerGroupProvider, sharedPreferencesProvider2, analyticsTrackerProvider);
  }

  /**
   * By the end of this call every listed field is filled. The activity calls it from onCreate
   * right after super.onCreate, so the rest of onCreate and saveReminder can use the injected
   * values.
   */
  @Override
  public void injectMembers(SetReminderOverlayActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, baseFileCacheUtilProvider.get());
    ReminderOverlayActivity_MembersInjector.injectFileCacheUtil(instance, reminderFileCacheUtilProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider2.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * These static setters write package-visible fields directly. Another injector can call them for
   * inherited fields, the way this class calls BaseActivity_MembersInjector and
   * ReminderOverlayActivity_MembersInjector.
   */
  public static void injectUploadHandlerGroup(SetReminderOverlayActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(SetReminderOverlayActivity instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsTracker(SetReminderOverlayActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
