/*
 * Sets the analyticsTracker field of UploadDocumentsFragment for any document type T. The type
 * parameter lets one injector type match each parameterised fragment type. injectMembers takes one
 * tracker from the provider per fragment.
 */
package com.lanbedex.citizenframeworklib.uploads;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadDocumentsFragment_MembersInjector<T extends UploadDocument> implements MembersInjector<UploadDocumentsFragment<T>> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public UploadDocumentsFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static <T extends UploadDocument> MembersInjector<UploadDocumentsFragment<T>> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new UploadDocumentsFragment_MembersInjector<T>(analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(UploadDocumentsFragment<T> instance) {
    // The only injected field. It is taken from the provider for each fragment passed in.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static <T extends UploadDocument> void injectAnalyticsTracker(
      UploadDocumentsFragment<T> instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
