/*
 * Sets the logout-request, analytics and navigator fields on a NavigationUtil instance that
 * already exists, taking each value from a javax.inject Provider. The constructor or the static
 * create factory stores the three providers. injectMembers later pulls one value from each and
 * passes it to a static setter that writes the field directly. The setters can also be called
 * alone with a ready value, without any provider.
 */
package com.lanbedex.citizenframeworklib.navigation;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationUtil_MembersInjector implements MembersInjector<NavigationUtil> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CustomNavigator> customNavigatorProvider;

  public NavigationUtil_MembersInjector(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CustomNavigator> customNavigatorProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.customNavigatorProvider = customNavigatorProvider;
  }

  public static MembersInjector<NavigationUtil> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CustomNavigator> customNavigatorProvider) {
    return new NavigationUtil_MembersInjector(logoutRequestUtilProvider, analyticsTrackerProvider, customNavigatorProvider);
  }

  @Override
  public void injectMembers(NavigationUtil instance) {
    // Values are fetched here at each injection, not when the injector is built, so the provider
    // alone decides whether a shared or a fresh object arrives. If a get() throws, the fields
    // after it stay unset.
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectCustomNavigator(instance, customNavigatorProvider.get());
  }

  public static void injectLogoutRequestUtil(NavigationUtil instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    instance.logoutRequestUtil = logoutRequestUtil;
  }

  public static void injectAnalyticsTracker(NavigationUtil instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectCustomNavigator(NavigationUtil instance,
      CustomNavigator customNavigator) {
    instance.customNavigator = customNavigator;
  }
}
