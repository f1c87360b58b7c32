/*
 * Dagger members injector that fills the analyticsTracker field of HelpQuestionsFragment.
 * injectMembers asks the provider for a tracker on each call and hands it to the static
 * injectAnalyticsTracker, which writes the package-private field directly.
 */
package com.lanbedex.citizenframeworklib.help;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpQuestionsFragment_MembersInjector implements MembersInjector<HelpQuestionsFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public HelpQuestionsFragment_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Only wraps the provider; no tracker is fetched until injectMembers runs.
   */
  public static MembersInjector<HelpQuestionsFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new HelpQuestionsFragment_MembersInjector(analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(HelpQuestionsFragment instance) {
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectAnalyticsTracker(HelpQuestionsFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
