/*
 * Defines a Dagger members injector for BaseNoteFragment. It holds one Provider per injected
 * field, and injectMembers takes a value from each provider and assigns it to the matching
 * protected field of the fragment. The static inject methods each do a single assignment, so one
 * field can be set on its own.
 */
package com.lanbedex.dm.framework.notes;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseNoteFragment_MembersInjector implements MembersInjector<BaseNoteFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public BaseNoteFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  // create passes the providers through in the same order as the constructor; swapping arguments
  // of equal generic type would not compile, so each one lands in the right field.
  public static MembersInjector<BaseNoteFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new BaseNoteFragment_MembersInjector(sharedPreferencesProvider, uploadHandlerGroupProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(BaseNoteFragment instance) {
    // Each call asks the providers again, so the instance receives whatever each binding returns
    // at that moment.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  // Writes the protected field directly, which works because this class is in the fragment's
  // package.
  public static void injectSharedPreferences(BaseNoteFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectUploadHandlerGroup(BaseNoteFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectAnalyticsTracker(BaseNoteFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
