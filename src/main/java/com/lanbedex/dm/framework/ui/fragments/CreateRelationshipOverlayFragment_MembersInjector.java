/*
 * Fills a CreateRelationshipOverlayFragment's preferences, analytics tracker and upload handler
 * group fields from three providers. create or the constructor stores the providers. injectMembers
 * then pulls one value from each provider, in field order, and passes it to the static setter for
 * that field. Each setter can also be called alone to set a single dependency.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateRelationshipOverlayFragment_MembersInjector implements MembersInjector<CreateRelationshipOverlayFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  public CreateRelationshipOverlayFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
  }

  public static MembersInjector<CreateRelationshipOverlayFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    return new CreateRelationshipOverlayFragment_MembersInjector(sharedPreferencesProvider, analyticsTrackerProvider, uploadHandlerGroupProvider);
  }

  /**
   * Calls get on every provider each time it runs. Whether two fragments share an instance
   * therefore depends on how the providers are scoped, not on this class.
   */
  @Override
  public void injectMembers(CreateRelationshipOverlayFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
  }

  /**
   * Assigns the field as given, with no null check, so passing null clears it.
   */
  public static void injectSharedPreferences(CreateRelationshipOverlayFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsTracker(CreateRelationshipOverlayFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectUploadHandlerGroup(CreateRelationshipOverlayFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }
}
