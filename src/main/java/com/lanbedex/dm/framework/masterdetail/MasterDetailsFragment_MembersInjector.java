/*
 * Fills the four dependency fields of a MasterDetailsFragment from Dagger providers. The
 * constructor or create stores the providers. injectMembers then asks each provider for a value
 * and passes it to the matching static setter, which writes straight into the fragment's field, so
 * those fields must be visible within this package. The static setters can also be called alone to
 * set one field without touching the others.
 */
package com.lanbedex.dm.framework.masterdetail;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MasterDetailsFragment_MembersInjector implements MembersInjector<MasterDetailsFragment> {
  /**
   * Providers are kept instead of values, so every injectMembers call asks them again rather than
   * reusing what was available at construction.
   */
  private final Provider<BaseMenuUtil> menuUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public MasterDetailsFragment_MembersInjector(Provider<BaseMenuUtil> menuUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.menuUtilProvider = menuUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Same as calling the constructor with the same four providers; nothing is cached between calls.
   */
  public static MembersInjector<MasterDetailsFragment> create(
      Provider<BaseMenuUtil> menuUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new MasterDetailsFragment_MembersInjector(menuUtilProvider, sharedPreferencesProvider, logoutRequestUtilProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(MasterDetailsFragment instance) {
    // Fields are set in this order: menu util, preferences, logout util, analytics tracker. If a
    // provider throws, the fields after it stay unset.
    injectMenuUtil(instance, menuUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectMenuUtil(MasterDetailsFragment instance, BaseMenuUtil menuUtil) {
    instance.menuUtil = menuUtil;
  }

  public static void injectSharedPreferences(MasterDetailsFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectLogoutRequestUtil(MasterDetailsFragment instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    instance.logoutRequestUtil = logoutRequestUtil;
  }

  public static void injectAnalyticsTracker(MasterDetailsFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
