/*
 * Injects an AnalyticsTracker into BaseTabbedDetailFragment through Dagger's MembersInjector. The
 * provider is queried on every injectMembers call. The static setter writes the package-private
 * field directly, so it must stay in the same package.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseTabbedDetailFragment_MembersInjector
    implements MembersInjector<BaseTabbedDetailFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public BaseTabbedDetailFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<BaseTabbedDetailFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new BaseTabbedDetailFragment_MembersInjector(analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(BaseTabbedDetailFragment instance) {
    // A fresh provider lookup on each call; the provider decides whether the instance is shared.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectAnalyticsTracker(
      BaseTabbedDetailFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
