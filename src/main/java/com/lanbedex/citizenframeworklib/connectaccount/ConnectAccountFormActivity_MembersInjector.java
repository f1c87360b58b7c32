/*
 * Dagger MembersInjector that fills the injectable fields of ConnectAccountFormActivity from four
 * providers. injectMembers first sets the base activity's logout helper through
 * BaseSelfServiceActivity_MembersInjector. It then sets the analytics tracker, the shared
 * preferences and the activity's own logoutRequestUtil field. The static inject methods let each
 * field be set on its own.
 */
package com.lanbedex.citizenframeworklib.connectaccount;

import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectAccountFormActivity_MembersInjector implements MembersInjector<ConnectAccountFormActivity> {
  // Supplies the logout helper for the base-class field set through
  // BaseSelfServiceActivity_MembersInjector.
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  // A second provider of the same type, used for ConnectAccountFormActivity's own
  // logoutRequestUtil field.
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider2;

  public ConnectAccountFormActivity_MembersInjector(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider2) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider2 = logoutRequestUtilProvider2;
  }

  // Factory taking the providers in the same order as the constructor.
  public static MembersInjector<ConnectAccountFormActivity> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider2) {
    return new ConnectAccountFormActivity_MembersInjector(logoutRequestUtilProvider, analyticsTrackerProvider, sharedPreferencesProvider, logoutRequestUtilProvider2);
  }

  @Override
  public void injectMembers(ConnectAccountFormActivity instance) {
    // Each provider's get() is called on every injection, so whether the two logout helpers are
    // the same object depends on how that binding is scoped.
    BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // Runs after the base-class injection and writes through this class's injectLogoutRequestUtil,
    // separate from the call above.
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider2.get());
  }

  // These static setters assign the fields directly, so those fields must stay non-private and
  // visible from this package.
  public static void injectAnalyticsTracker(ConnectAccountFormActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectSharedPreferences(ConnectAccountFormActivity instance,
      CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectLogoutRequestUtil(ConnectAccountFormActivity instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    instance.logoutRequestUtil = logoutRequestUtil;
  }
}
