/*
 * Fills the injected fields of CitizenDynamicTableFragment from three providers. As with the list
 * fragment, AnalyticsTracker has two providers. One value goes through
 * BaseDMFragment_MembersInjector.injectAnalyticsTracker and the other into the table fragment's
 * own analyticsTracker field. CitizenDataAccess is written directly between the two.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import com.lanbedex.citizenframeworklib.base.BaseDMFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitizenDynamicTableFragment_MembersInjector implements MembersInjector<CitizenDynamicTableFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  /**
   * Second tracker provider, for the field the table fragment declares itself.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider2;

  /**
   * Stores the providers unresolved; values are fetched on each injectMembers call.
   */
  public CitizenDynamicTableFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider2) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.analyticsTrackerProvider2 = analyticsTrackerProvider2;
  }

  public static MembersInjector<CitizenDynamicTableFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider2) {
    return new CitizenDynamicTableFragment_MembersInjector(analyticsTrackerProvider, citizenDataAccessProvider, analyticsTrackerProvider2);
  }

  /**
   * Base-class tracker first, then data access, then the fragment's own tracker, one get call per
   * provider.
   */
  @Override
  public void injectMembers(CitizenDynamicTableFragment instance) {
    BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider2.get());
  }

  /**
   * Writes the package-private field directly from the same package.
   */
  public static void injectCitizenDataAccess(CitizenDynamicTableFragment instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }

  public static void injectAnalyticsTracker(CitizenDynamicTableFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
