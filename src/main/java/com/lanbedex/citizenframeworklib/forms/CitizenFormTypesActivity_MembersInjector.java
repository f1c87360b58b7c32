/*
 * Fills CitizenFormTypesActivity's two injected fields from Dagger providers: the logout request
 * helper through the superclass injector, and the analytics tracker directly. Each injectMembers
 * call asks both providers for values again.
 */
package com.lanbedex.citizenframeworklib.forms;

import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity_MembersInjector;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitizenFormTypesActivity_MembersInjector implements MembersInjector<CitizenFormTypesActivity> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public CitizenFormTypesActivity_MembersInjector(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<CitizenFormTypesActivity> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new CitizenFormTypesActivity_MembersInjector(logoutRequestUtilProvider, analyticsTrackerProvider);
  }

  /**
   * CitizenFormTypesActivity.onResume reads analyticsTracker, so this must run before the activity
   * resumes; its onCreate calls the component's inject for that.
   */
  @Override
  public void injectMembers(CitizenFormTypesActivity instance) {
    BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Plain field write with no null check; a null tracker would fail only later, in onResume.
   */
  public static void injectAnalyticsTracker(CitizenFormTypesActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
