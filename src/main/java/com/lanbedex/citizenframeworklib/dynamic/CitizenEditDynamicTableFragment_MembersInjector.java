/*
 * Gives a CitizenEditDynamicTableFragment its analytics tracker. injectMembers reads the provider
 * once per call and passes the value to a public static setter. That setter assigns the fragment's
 * non-private field, and it can also be called on its own with any tracker.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CitizenEditDynamicTableFragment_MembersInjector implements MembersInjector<CitizenEditDynamicTableFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public CitizenEditDynamicTableFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<CitizenEditDynamicTableFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new CitizenEditDynamicTableFragment_MembersInjector(analyticsTrackerProvider);
  }

  // Calls the provider every time it runs, so repeated injection can hand out different tracker
  // instances if the provider does not cache them.
  @Override
  public void injectMembers(CitizenEditDynamicTableFragment instance) {
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectAnalyticsTracker(CitizenEditDynamicTableFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
