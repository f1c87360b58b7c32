/*
 * Fills the three injected fields of a ToggleOpenReminderListener, its UploadHandlerGroup,
 * LanbedexSharedPreferences and AnalyticsTracker, from Dagger providers. The providers are fixed
 * at construction, through the constructor or create. injectMembers then pulls one value from each
 * provider and hands it to the matching static setter, which writes straight into the listener's
 * field. Because the setters are static and take the value directly, other code can set a single
 * field without going through a provider.
 */
package com.lanbedex.dm.framework.listeners;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToggleOpenReminderListener_MembersInjector implements MembersInjector<ToggleOpenReminderListener> {
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ToggleOpenReminderListener_MembersInjector(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<ToggleOpenReminderListener> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ToggleOpenReminderListener_MembersInjector(uploadHandlerGroupProvider, sharedPreferencesProvider, analyticsTrackerProvider);
  }

  /**
   * Fields are set in this order: upload handler group, then shared preferences, then analytics
   * tracker. Each provider's get is called once per call here, so whether instances are shared
   * depends on how the providers are bound. If one get throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(ToggleOpenReminderListener instance) {
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectUploadHandlerGroup(ToggleOpenReminderListener instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(ToggleOpenReminderListener instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsTracker(ToggleOpenReminderListener instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
