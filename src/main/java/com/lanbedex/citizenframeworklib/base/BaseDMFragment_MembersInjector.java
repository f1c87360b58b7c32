/*
 * Dagger members injector that sets the analytics tracker field of a BaseDMFragment from a
 * provider. create wraps the provider. injectMembers fetches a tracker and passes it to
 * injectAnalyticsTracker, which writes the package-visible field directly.
 */
package com.lanbedex.citizenframeworklib.base;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseDMFragment_MembersInjector implements MembersInjector<BaseDMFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public BaseDMFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<BaseDMFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new BaseDMFragment_MembersInjector(analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(BaseDMFragment instance) {
    // The provider is queried on every injection, so each fragment receives whatever instance it
    // returns at that moment.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectAnalyticsTracker(BaseDMFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
