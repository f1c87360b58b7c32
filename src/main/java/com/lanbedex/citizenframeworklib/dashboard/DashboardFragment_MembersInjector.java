/*
 * Fills a DashboardFragment's injected fields in two steps. First the analytics tracker is set
 * through the base fragment's injector. Then the fragment's own citizenDataAccess field is written
 * directly from its provider.
 */
package com.lanbedex.citizenframeworklib.dashboard;

import com.lanbedex.citizenframeworklib.base.BaseDMFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("PMD.UnusedPrivateField")
public final class DashboardFragment_MembersInjector
    implements MembersInjector<DashboardFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public DashboardFragment_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new DashboardFragment_MembersInjector(analyticsTrackerProvider, citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // The inherited field is set first, through the base class's static setter, so that class's
    // injection step is reused rather than repeated here.
    BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  /**
   * Being static, this lets a caller that already holds a CitizenDataAccess set it without a
   * provider. The field must stay package-visible for this assignment to compile.
   */
  public static void injectCitizenDataAccess(DashboardFragment instance,
                                             CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
