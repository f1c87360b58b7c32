/*
 * Fills the logout utility, citizen data access and analytics tracker of an OfficeDetailsActivity
 * from three stored providers. For the logout utility it calls the static setter of
 * BaseSelfServiceActivity_MembersInjector instead of one of its own, so that field is written by
 * that class's code. The other two fields use the static setters defined here. create and the
 * constructor only store providers, and injectMembers pulls one value from each when an instance
 * is handed in.
 */
package com.lanbedex.citizenframeworklib.offices;

import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfficeDetailsActivity_MembersInjector implements MembersInjector<OfficeDetailsActivity> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public OfficeDetailsActivity_MembersInjector(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<OfficeDetailsActivity> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new OfficeDetailsActivity_MembersInjector(logoutRequestUtilProvider, citizenDataAccessProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(OfficeDetailsActivity instance) {
    // This uses the other injector's setter, so changing how that field is assigned there also
    // changes it for this activity. It runs first, before data access and analytics.
    BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectCitizenDataAccess(OfficeDetailsActivity instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }

  public static void injectAnalyticsTracker(OfficeDetailsActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
