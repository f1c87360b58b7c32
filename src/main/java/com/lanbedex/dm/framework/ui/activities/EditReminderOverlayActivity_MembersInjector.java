/*
 * Dagger MembersInjector for EditReminderOverlayActivity, holding seven providers. injectMembers
 * takes a value from each and assigns it, first BaseActivity's three fields, then
 * ReminderOverlayActivity's file cache, then this activity's sharedPreferences, upload handler
 * group and analytics tracker. The static inject methods set this class's fields one at a time.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Both BaseActivity and EditReminderOverlayActivity have a sharedPreferences field. Because of
 * that there are two providers of that type, each tied to one class by its position.
 */
public final class EditReminderOverlayActivity_MembersInjector implements MembersInjector<EditReminderOverlayActivity> {
  /**
   * Fills BaseActivity's sharedPreferences.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> baseFileCacheUtilProvider;

  /**
   * Fills ReminderOverlayActivity's file cache field, not BaseActivity's.
   */
  private final Provider<BaseFileCacheUtil> formFileCacheUtilProvider;

  /**
   * A second LanbedexSharedPreferences provider fills this class's own sharedPreferences field. The
   * first provider fills BaseActivity's field of the same name.
   */
  private final Provider<LanbedexSharedPreferences> reminderSharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Argument order must match the fields. The two BaseFileCacheUtil providers and the two
   * LanbedexSharedPreferences providers could be swapped without a compile error but would fill the
   * wrong fields.
   */
  public EditReminderOverlayActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> formFileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> reminderSharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.baseFileCacheUtilProvider = baseFileCacheUtilProvider;
    this.formFileCacheUtilProvider = formFileCacheUtilProvider;
    this.reminderSharedPreferencesProvider = reminderSharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Only wraps the constructor and keeps its argument order.
   */
  public static MembersInjector<EditReminderOverlayActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> formFileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> reminderSharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new EditReminderOverlayActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, baseFileCacheUtilProvider, formFileCacheUtilProvider, reminderSharedPreferencesProvider, uploadHandlerGroupProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(EditReminderOverlayActivity instance) {
    // Base class fields are set before the subclass fields, and each provider's get() is called
    // once per injection.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, baseFileCacheUtilProvider.get());
    // The form file cache goes through ReminderOverlayActivity's injector, the direct superclass
    // here.
    ReminderOverlayActivity_MembersInjector.injectFileCacheUtil(instance, formFileCacheUtilProvider.get());
    // Uses this class's own setter, so the value lands in EditReminderOverlayActivity's field
    // rather than BaseActivity's.
    injectSharedPreferences(instance, reminderSharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Writes the package-visible field directly; the field must not be private for this to compile.
   */
  public static void injectSharedPreferences(EditReminderOverlayActivity instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Sets the group that saveReminder passes to ReminderUploadHandler.
   */
  public static void injectUploadHandlerGroup(EditReminderOverlayActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  /**
   * Sets the tracker that saveReminder uses to log the edit event.
   */
  public static void injectAnalyticsTracker(EditReminderOverlayActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
