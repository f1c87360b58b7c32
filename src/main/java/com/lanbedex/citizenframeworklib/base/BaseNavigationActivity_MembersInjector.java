/*
 * Fills the injected fields of BaseNavigationActivity from three providers. injectMembers first
 * hands one logout helper to the BaseSelfServiceActivity injector, then sets this class's logout
 * helper and shared preferences. Each provider's get is called once per injectMembers call, so
 * scoping decides whether values are shared.
 */
package com.lanbedex.citizenframeworklib.base;

import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseNavigationActivity_MembersInjector implements MembersInjector<BaseNavigationActivity> {
  /**
   * Passed to the BaseSelfServiceActivity injector.
   */
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  /**
   * Used for the logoutRequestUtil field this injector sets itself.
   */
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider2;

  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  public BaseNavigationActivity_MembersInjector(Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider, Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider2, Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.logoutRequestUtilProvider2 = logoutRequestUtilProvider2;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Factory matching the constructor's provider order.
   */
  public static MembersInjector<BaseNavigationActivity> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider, Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider2, Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    return new BaseNavigationActivity_MembersInjector(logoutRequestUtilProvider, logoutRequestUtilProvider2, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseNavigationActivity instance) {
    // The BaseSelfServiceActivity injection runs first, then this class's own fields.
    BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider2.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Static setter; the other injectMembers calls go through it and through
   * injectSharedPreferences.
   */
  public static void injectLogoutRequestUtil(BaseNavigationActivity instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    instance.logoutRequestUtil = logoutRequestUtil;
  }

  public static void injectSharedPreferences(BaseNavigationActivity instance,
      CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
