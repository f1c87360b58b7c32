/*
 * Fills the preference and analytics fields of a SubmittedFormDetailsFragment from two providers,
 * as a dagger MembersInjector. injectMembers fetches one value from each provider per call and
 * assigns it through the matching static injector. Any caller that holds an instance and a value
 * can also use those injectors directly.
 */
package com.lanbedex.citizenframeworklib.applications;

import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmittedFormDetailsFragment_MembersInjector implements MembersInjector<SubmittedFormDetailsFragment> {
  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SubmittedFormDetailsFragment_MembersInjector(
      Provider<CitizenSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<SubmittedFormDetailsFragment> create(
      Provider<CitizenSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SubmittedFormDetailsFragment_MembersInjector(sharedPreferencesProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(SubmittedFormDetailsFragment instance) {
    // The preferences are set before the analytics tracker, each from a fresh get() on its
    // provider.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's sharedPreferences must be visible from this
   * package.
   */
  public static void injectSharedPreferences(SubmittedFormDetailsFragment instance,
      CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Like injectSharedPreferences, this assigns the field as given and does no checks of its own.
   */
  public static void injectAnalyticsTracker(SubmittedFormDetailsFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
