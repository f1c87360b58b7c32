/*
 * Fills the injected fields of a WalkthroughActivity from two stored providers. The constructor
 * and create only keep the providers, so no value is resolved until injectMembers runs; that
 * method then asks each provider for a value on every call. The logout helper is assigned through
 * the base activity's injector and the analytics tracker through this class's own static setter.
 */
package com.lanbedex.citizenframeworklib.walkthrough;

import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity_MembersInjector;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalkthroughActivity_MembersInjector implements MembersInjector<WalkthroughActivity> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public WalkthroughActivity_MembersInjector(Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<WalkthroughActivity> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new WalkthroughActivity_MembersInjector(logoutRequestUtilProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(WalkthroughActivity instance) {
    // The logout helper field is declared on the parent activity type, so its injector does the
    // assignment rather than this class.
    BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectAnalyticsTracker(WalkthroughActivity instance,
      AnalyticsTracker analyticsTracker) {
    // The direct field write only compiles while analyticsTracker is non-private and visible from
    // this package.
    instance.analyticsTracker = analyticsTracker;
  }
}
