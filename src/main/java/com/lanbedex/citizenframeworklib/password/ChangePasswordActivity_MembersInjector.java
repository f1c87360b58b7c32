/*
 * Injects a ChangePasswordActivity with a logout utility and shared preferences taken from two
 * stored providers. The logout utility goes through the static setter of
 * BaseSelfServiceActivity_MembersInjector, so only the shared-preferences setter lives here.
 * create and the constructor merely keep the providers until injectMembers is called with an
 * instance.
 */
package com.lanbedex.citizenframeworklib.password;

import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider;

  public ChangePasswordActivity_MembersInjector(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.citizenSharedPreferencesProvider = citizenSharedPreferencesProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider) {
    return new ChangePasswordActivity_MembersInjector(logoutRequestUtilProvider, citizenSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    // Order matters only for failures: the logout utility is assigned first, so a throwing
    // shared-preferences provider leaves that field set and the preferences field untouched.
    BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    injectCitizenSharedPreferences(instance, citizenSharedPreferencesProvider.get());
  }

  public static void injectCitizenSharedPreferences(ChangePasswordActivity instance,
      CitizenSharedPreferences citizenSharedPreferences) {
    instance.citizenSharedPreferences = citizenSharedPreferences;
  }
}
