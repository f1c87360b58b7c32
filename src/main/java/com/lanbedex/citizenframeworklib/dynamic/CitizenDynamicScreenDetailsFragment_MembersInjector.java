/*
 * Fills the dynamic screen details fragment's data access and analytics tracker fields from two
 * providers. The constructor and create only hold the providers, and nothing is fetched until
 * injectMembers runs. That method asks each provider once per call and assigns the results in a
 * fixed order.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitizenDynamicScreenDetailsFragment_MembersInjector implements MembersInjector<CitizenDynamicScreenDetailsFragment> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public CitizenDynamicScreenDetailsFragment_MembersInjector(
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<CitizenDynamicScreenDetailsFragment> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new CitizenDynamicScreenDetailsFragment_MembersInjector(citizenDataAccessProvider, analyticsTrackerProvider);
  }

  /**
   * Calls get on each provider every time, so the instance assigned depends on how that provider
   * is bound.
   */
  @Override
  public void injectMembers(CitizenDynamicScreenDetailsFragment instance) {
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * These static setters let one field be filled without a provider. They write the fields
   * directly, so those fields in the fragment cannot be private.
   */
  public static void injectCitizenDataAccess(CitizenDynamicScreenDetailsFragment instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }

  public static void injectAnalyticsTracker(CitizenDynamicScreenDetailsFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
