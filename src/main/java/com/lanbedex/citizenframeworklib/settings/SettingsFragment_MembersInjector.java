/*
 * Fills the two injected fields of SettingsFragment from providers. injectMembers takes one value
 * from each provider per call and assigns sharedPreferences, then analyticsTracker. The static
 * inject methods set a single field directly and need no instance of this class. The fragment's
 * fields are package-private, which is why these assignments work from this package.
 */
package com.lanbedex.citizenframeworklib.settings;

import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SettingsFragment_MembersInjector(
      Provider<CitizenSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<CitizenSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SettingsFragment_MembersInjector(
        sharedPreferencesProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // get() is called again on each injection, so whether fragments share one instance depends on
    // how each provider is scoped.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectSharedPreferences(
      SettingsFragment instance, CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsTracker(
      SettingsFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
