/*
 * Dagger MembersInjector that sets three fields of PhoneNumberDetailsOverlayFragment: the
 * analytics tracker, the shared preferences and the upload handler group. The three providers are
 * fixed at construction, either directly or through create, which only forwards them. Each
 * injectMembers call asks each provider for one value and assigns it through a static method per
 * field. Those static methods write package-private fields directly, so they can only be called
 * from this package, and they can also be called alone to set a single field.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNumberDetailsOverlayFragment_MembersInjector implements MembersInjector<PhoneNumberDetailsOverlayFragment> {

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  public PhoneNumberDetailsOverlayFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
  }

  public static MembersInjector<PhoneNumberDetailsOverlayFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    return new PhoneNumberDetailsOverlayFragment_MembersInjector(analyticsTrackerProvider, sharedPreferencesProvider, uploadHandlerGroupProvider);
  }

  @Override
  public void injectMembers(PhoneNumberDetailsOverlayFragment instance) {
    // Fields are set in this order: tracker, preferences, then upload handler group. Each
    // provider's get runs once per call, so each injection takes a fresh value from that provider.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
  }

  public static void injectAnalyticsTracker(PhoneNumberDetailsOverlayFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectSharedPreferences(PhoneNumberDetailsOverlayFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectUploadHandlerGroup(PhoneNumberDetailsOverlayFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }
}
