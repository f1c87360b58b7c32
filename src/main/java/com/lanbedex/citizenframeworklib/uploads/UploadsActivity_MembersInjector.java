/*
 * Fills the injectable fields of an UploadsActivity from four providers held by this injector.
 * injectMembers fetches one value from each provider in a fixed order. It hands the logout utility
 * to the base self-service activity's injector and sets the other three fields through this
 * class's static inject methods. Those static methods can also be called on their own to set one
 * field without touching the others.
 */
package com.lanbedex.citizenframeworklib.uploads;

import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadsActivity_MembersInjector implements MembersInjector<UploadsActivity> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  /**
   * The providers are only stored here. No value is fetched until injectMembers runs, so building
   * the injector creates none of the dependencies.
   */
  public UploadsActivity_MembersInjector(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Static factory that does the same as the constructor, but returns the result typed as the
   * Dagger MembersInjector interface.
   */
  public static MembersInjector<UploadsActivity> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    return new UploadsActivity_MembersInjector(
        logoutRequestUtilProvider,
        analyticsTrackerProvider,
        citizenDataAccessProvider,
        sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UploadsActivity instance) {
    // The logout utility is set through the base activity's injector, not through a setter in this
    // class, so base and subclass fields are filled by one call.
    BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(
        instance, logoutRequestUtilProvider.get());
    // Each get() is called at injection time. Whether two activities receive the same instance
    // depends on how the provider was bound.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectAnalyticsTracker(
      UploadsActivity instance, AnalyticsTracker analyticsTracker) {
    // The field is written directly, so it must not be private in UploadsActivity.
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectCitizenDataAccess(
      UploadsActivity instance, CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }

  public static void injectSharedPreferences(
      UploadsActivity instance, CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
