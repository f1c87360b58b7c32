/*
 * Fills three fields of a DetailsReminderAdapter from providers for an upload handler group,
 * shared preferences and an analytics tracker. The constructor, or create, stores the providers.
 * injectMembers then calls get on each provider once and hands each result to the matching static
 * setter, which assigns it straight to the adapter field. The static setters can also be called on
 * their own to set a single field.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailsReminderAdapter_MembersInjector
    implements MembersInjector<DetailsReminderAdapter> {
  private final javax.inject.Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final javax.inject.Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;

  public DetailsReminderAdapter_MembersInjector(
      javax.inject.Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      javax.inject.Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<DetailsReminderAdapter> create(
      javax.inject.Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      javax.inject.Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new DetailsReminderAdapter_MembersInjector(
        uploadHandlerGroupProvider, sharedPreferencesProvider, analyticsTrackerProvider);
  }

  /**
   * Fields are set in a fixed order: upload handler group, then preferences, then tracker. Each
   * get runs once per call, so a provider that builds new objects gives each injected adapter its
   * own instance.
   */
  @Override
  public void injectMembers(DetailsReminderAdapter instance) {
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Assigns with no null check, so whatever the provider returned, null included, ends up in the
   * field.
   */
  public static void injectUploadHandlerGroup(
      DetailsReminderAdapter instance, UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(
      DetailsReminderAdapter instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsTracker(
      DetailsReminderAdapter instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
