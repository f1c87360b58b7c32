/*
 * Sets three dependencies of ReminderOverlayFragment (shared preferences, the upload handler group
 * and the analytics tracker) from Providers kept since construction. injectMembers takes one value
 * from each provider and writes it straight into the fragment's package-visible field through the
 * matching static method. Each static method can also be called on its own to set a single field.
 */
package com.lanbedex.dm.framework.reminders;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderOverlayFragment_MembersInjector implements MembersInjector<ReminderOverlayFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * The providers are only stored here, not called, so no dependency is obtained until a fragment
   * is injected.
   */
  public ReminderOverlayFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<ReminderOverlayFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ReminderOverlayFragment_MembersInjector(sharedPreferencesProvider, uploadHandlerGroupProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(ReminderOverlayFragment instance) {
    // Fields are set in a fixed order: preferences, then upload handler group, then tracker. Each
    // get() runs at its own step, so if a provider throws, the fields after it stay unset.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectSharedPreferences(ReminderOverlayFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectUploadHandlerGroup(ReminderOverlayFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectAnalyticsTracker(ReminderOverlayFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
