/*
 * Sets an AppInformationFragment's preferences and logout-request fields from two providers,
 * fetching one value from each per injectMembers call. The static create and the constructor do
 * the same thing, and the two static inject methods let either field be set alone. The assignments
 * reach the fragment's fields directly, so those fields must stay non-private and in this package.
 */
package com.lanbedex.citizenframeworklib.appnotice;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppInformationFragment_MembersInjector implements MembersInjector<AppInformationFragment> {
  private final Provider<AppInformationPreferences> appInformationPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> baseLogoutRequestUtilProvider;

  public AppInformationFragment_MembersInjector(
      Provider<AppInformationPreferences> appInformationPreferencesProvider,
      Provider<BaseLogoutRequestUtil> baseLogoutRequestUtilProvider) {
    this.appInformationPreferencesProvider = appInformationPreferencesProvider;
    this.baseLogoutRequestUtilProvider = baseLogoutRequestUtilProvider;
  }

  public static MembersInjector<AppInformationFragment> create(
      Provider<AppInformationPreferences> appInformationPreferencesProvider,
      Provider<BaseLogoutRequestUtil> baseLogoutRequestUtilProvider) {
    return new AppInformationFragment_MembersInjector(appInformationPreferencesProvider, baseLogoutRequestUtilProvider);
  }

  @Override
  public void injectMembers(AppInformationFragment instance) {
    // Preferences are set before the logout utility; neither depends on the other here.
    injectAppInformationPreferences(instance, appInformationPreferencesProvider.get());
    injectBaseLogoutRequestUtil(instance, baseLogoutRequestUtilProvider.get());
  }

  public static void injectAppInformationPreferences(AppInformationFragment instance,
      AppInformationPreferences appInformationPreferences) {
    instance.appInformationPreferences = appInformationPreferences;
  }

  public static void injectBaseLogoutRequestUtil(AppInformationFragment instance,
      BaseLogoutRequestUtil baseLogoutRequestUtil) {
    instance.baseLogoutRequestUtil = baseLogoutRequestUtil;
  }
}
