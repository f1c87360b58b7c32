/*
 * Sets the two injectable members of an UploadsFragment: the analytics tracker through the base
 * fragment's injector, and citizenDataAccess directly. Providers are stored when the injector is
 * built, and each is queried once per injectMembers call.
 */
package com.lanbedex.citizenframeworklib.uploads;

import com.lanbedex.citizenframeworklib.base.BaseDMFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadsFragment_MembersInjector implements MembersInjector<UploadsFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public UploadsFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<UploadsFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new UploadsFragment_MembersInjector(analyticsTrackerProvider, citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(UploadsFragment instance) {
    // The tracker is set by the base fragment's injector, so this class needs no setter of its own
    // for it.
    BaseDMFragment_MembersInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static void injectCitizenDataAccess(
      UploadsFragment instance, CitizenDataAccess citizenDataAccess) {
    // A direct field write. It works because the field in UploadsFragment has package access.
    instance.citizenDataAccess = citizenDataAccess;
  }
}
