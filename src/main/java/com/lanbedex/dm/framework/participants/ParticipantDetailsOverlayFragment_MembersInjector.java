/*
 * Fills three fields of a ParticipantDetailsOverlayFragment: the analytics tracker, the upload
 * handler group and the shared preferences. create builds the injector from three providers, and
 * injectMembers pulls one value from each per call. It assigns each value through the static
 * setters in this class. No base-class injector is called, so only the fields named here are set,
 * and the setters can also be used alone.
 */
package com.lanbedex.dm.framework.participants;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticipantDetailsOverlayFragment_MembersInjector implements MembersInjector<ParticipantDetailsOverlayFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public ParticipantDetailsOverlayFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ParticipantDetailsOverlayFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    // Parameter order matches the constructor; each provider has a distinct type, so a mix-up
    // would not compile.
    return new ParticipantDetailsOverlayFragment_MembersInjector(analyticsTrackerProvider, uploadHandlerGroupProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ParticipantDetailsOverlayFragment instance) {
    // Fields are set in the order tracker, upload group, preferences; a throwing provider leaves
    // the later ones unset.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectAnalyticsTracker(ParticipantDetailsOverlayFragment instance,
      AnalyticsTracker analyticsTracker) {
    // Direct assignment with no check, so null is stored as is.
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectUploadHandlerGroup(
      ParticipantDetailsOverlayFragment instance, UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(ParticipantDetailsOverlayFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
