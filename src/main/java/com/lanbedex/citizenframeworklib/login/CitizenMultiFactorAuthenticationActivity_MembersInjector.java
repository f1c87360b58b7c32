/*
 * Injects the citizen shared-preferences object into a CitizenMultiFactorAuthenticationActivity.
 * The provider is stored at construction and queried once per injectMembers call, and the result
 * is written straight to the activity's field.
 */
package com.lanbedex.citizenframeworklib.login;

import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitizenMultiFactorAuthenticationActivity_MembersInjector implements MembersInjector<CitizenMultiFactorAuthenticationActivity> {
  private final Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider;

  public CitizenMultiFactorAuthenticationActivity_MembersInjector(
      Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider) {
    this.citizenSharedPreferencesProvider = citizenSharedPreferencesProvider;
  }

  public static MembersInjector<CitizenMultiFactorAuthenticationActivity> create(
      Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider) {
    return new CitizenMultiFactorAuthenticationActivity_MembersInjector(citizenSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(CitizenMultiFactorAuthenticationActivity instance) {
    injectCitizenSharedPreferences(instance, citizenSharedPreferencesProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance; the activity's field must stay
   * visible in this package for the direct assignment.
   */
  public static void injectCitizenSharedPreferences(
      CitizenMultiFactorAuthenticationActivity instance,
      CitizenSharedPreferences citizenSharedPreferences) {
    instance.citizenSharedPreferences = citizenSharedPreferences;
  }
}
