/*
 * Dagger members injector for DynamicScreenItemOverlayFragment that writes three injected fields
 * (upload handler group, shared preferences and analytics tracker) into an already constructed
 * fragment. The constructor only stores the providers, and nothing is resolved until injectMembers
 * runs. At that point each provider is called once and its result is passed to the static inject
 * method for that field.
 */
package com.lanbedex.dm.framework.dynamic;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicScreenItemOverlayFragment_MembersInjector implements MembersInjector<DynamicScreenItemOverlayFragment> {
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public DynamicScreenItemOverlayFragment_MembersInjector(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Returns the injector typed as MembersInjector and just delegates to the constructor, so
   * callers hold the interface rather than this class.
   */
  public static MembersInjector<DynamicScreenItemOverlayFragment> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new DynamicScreenItemOverlayFragment_MembersInjector(uploadHandlerGroupProvider, sharedPreferencesProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(DynamicScreenItemOverlayFragment instance) {
    // Providers are read once per call, in the order shown. If a provider throws, the fields
    // already assigned keep their new values and the later fields stay unset.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectUploadHandlerGroup(DynamicScreenItemOverlayFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(DynamicScreenItemOverlayFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsTracker(DynamicScreenItemOverlayFragment instance,
      AnalyticsTracker analyticsTracker) {
    // Each inject method overwrites its field without any check, so passing null here leaves the
    // fragment holding a null tracker.
    instance.analyticsTracker = analyticsTracker;
  }
}
