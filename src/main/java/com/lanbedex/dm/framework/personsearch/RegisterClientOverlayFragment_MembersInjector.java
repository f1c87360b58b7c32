/*
 * Sets the register-client overlay fragment's shared preferences, upload handler group and
 * analytics tracker fields from Dagger providers. injectMembers asks each provider for a value
 * once per call and assigns the fields in that order. The static inject methods each assign one
 * field by direct access, so those fields must be visible within this package.
 */
package com.lanbedex.dm.framework.personsearch;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegisterClientOverlayFragment_MembersInjector implements MembersInjector<RegisterClientOverlayFragment> {
  // Holds providers rather than values, so each injectMembers call fetches from them again.
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public RegisterClientOverlayFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  // Factory with the same parameter order as the constructor.
  public static MembersInjector<RegisterClientOverlayFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new RegisterClientOverlayFragment_MembersInjector(sharedPreferencesProvider, uploadHandlerGroupProvider, analyticsTrackerProvider);
  }

  // Each call overwrites any values already in the three fields.
  @Override
  public void injectMembers(RegisterClientOverlayFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectSharedPreferences(RegisterClientOverlayFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectUploadHandlerGroup(RegisterClientOverlayFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectAnalyticsTracker(RegisterClientOverlayFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
