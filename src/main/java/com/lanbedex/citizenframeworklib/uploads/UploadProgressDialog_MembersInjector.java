/*
 * Sets UploadProgressDialog's analyticsTracker field through Dagger's MembersInjector contract.
 * The constructor and create only keep the provider. injectMembers pulls an instance from it on
 * each call and passes it to the static injectAnalyticsTracker, which assigns the package-private
 * field directly.
 */
package com.lanbedex.citizenframeworklib.uploads;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadProgressDialog_MembersInjector implements MembersInjector<UploadProgressDialog> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public UploadProgressDialog_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<UploadProgressDialog> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new UploadProgressDialog_MembersInjector(analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(UploadProgressDialog instance) {
    // Fetches from the provider each time, so scoping decides whether instances are shared.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectAnalyticsTracker(UploadProgressDialog instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
