/*
 * Sets the analyticsTracker field of a ProgramsFragment, as a dagger MembersInjector, drawing one
 * value from its single provider on each injectMembers call; the static injectAnalyticsTracker
 * does the assignment and can also be called on its own.
 */
package com.lanbedex.citizenframeworklib.applications;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramsFragment_MembersInjector implements MembersInjector<ProgramsFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ProgramsFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<ProgramsFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ProgramsFragment_MembersInjector(analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(ProgramsFragment instance) {
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's analyticsTracker must be visible from this
   * package.
   */
  public static void injectAnalyticsTracker(ProgramsFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
