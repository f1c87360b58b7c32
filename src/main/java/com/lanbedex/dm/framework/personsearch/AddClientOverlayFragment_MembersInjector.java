/*
 * Fills the three injected fields of AddClientOverlayFragment from Dagger providers. The injector
 * keeps one Provider per dependency, and injectMembers calls get() on each one in turn. Each
 * result goes to a static setter that assigns the fragment's field directly, so those fields must
 * be visible from this package. The static setters can also be called on their own to set a single
 * field.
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
public final class AddClientOverlayFragment_MembersInjector implements MembersInjector<AddClientOverlayFragment> {
  // Supplies the fragment's uploadHandlerGroup field; the provider's scope decides whether
  // repeated get() calls return the same object.
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AddClientOverlayFragment_MembersInjector(Provider<UploadHandlerGroup> uploadHandlerGroupProvider, Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  // Static factory that does the same as the constructor, taking the providers in the same order.
  public static MembersInjector<AddClientOverlayFragment> create(Provider<UploadHandlerGroup> uploadHandlerGroupProvider, Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AddClientOverlayFragment_MembersInjector(uploadHandlerGroupProvider, sharedPreferencesProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(AddClientOverlayFragment instance) {
    // Each call asks every provider again, so injecting a second fragment can yield new or shared
    // instances depending on how each binding is scoped.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  // Plain field assignment with no null check; a null argument simply leaves the field null.
  public static void injectUploadHandlerGroup(AddClientOverlayFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(AddClientOverlayFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsTracker(AddClientOverlayFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
