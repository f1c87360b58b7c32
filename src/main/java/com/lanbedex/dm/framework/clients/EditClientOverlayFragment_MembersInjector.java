/*
 * Fills the three injectable fields of an EditClientOverlayFragment from Dagger providers. The
 * constructor, or create, stores one provider per field. injectMembers then calls get on each
 * provider and passes the result to the matching static inject method, which assigns it directly
 * to the fragment's field. The static methods can also be called alone to set a single field to a
 * given value.
 */
package com.lanbedex.dm.framework.clients;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditClientOverlayFragment_MembersInjector implements MembersInjector<EditClientOverlayFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  public EditClientOverlayFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
  }

  /**
   * Builds the same injector as the constructor and returns it typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<EditClientOverlayFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    return new EditClientOverlayFragment_MembersInjector(
        sharedPreferencesProvider, analyticsTrackerProvider, uploadHandlerGroupProvider);
  }

  @Override
  public void injectMembers(EditClientOverlayFragment instance) {
    // Fields are set in a fixed order: preferences, then analytics tracker, then upload handler
    // group. If a provider throws, the fields after it stay unset.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
  }

  public static void injectSharedPreferences(
      EditClientOverlayFragment instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsTracker(
      EditClientOverlayFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectUploadHandlerGroup(
      EditClientOverlayFragment instance, UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }
}
