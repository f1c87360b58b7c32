/*
 * Assigns UploadCasesFragment's two package-visible @Inject fields, citizenDataAccess and
 * analyticsTracker, from the providers given to it. injectMembers takes one value from each
 * provider for each fragment it fills. The static inject methods let a caller set a single field
 * without building an injector.
 */
package com.lanbedex.citizenframeworklib.uploads;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadCasesFragment_MembersInjector implements MembersInjector<UploadCasesFragment> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public UploadCasesFragment_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<UploadCasesFragment> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new UploadCasesFragment_MembersInjector(citizenDataAccessProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(UploadCasesFragment instance) {
    // get() runs once per fragment for each field, so the provider's scoping decides whether
    // different fragments share the same instance.
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectCitizenDataAccess(UploadCasesFragment instance,
      CitizenDataAccess citizenDataAccess) {
    // Assigns the field directly, which works because the field is package-private in the same
    // package.
    instance.citizenDataAccess = citizenDataAccess;
  }

  public static void injectAnalyticsTracker(UploadCasesFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
