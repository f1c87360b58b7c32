/*
 * Dagger members injector for CitizenLaunchActivity. It holds a Provider and, on injectMembers,
 * takes a preferences instance from it and assigns it to the activity's protected field. The
 * static create and injectAppInformationPreferences methods let component code build the injector
 * or set the field directly. The direct field write works because this class shares the activity's
 * package.
 */
package com.lanbedex.citizenframeworklib.navigation;

import com.lanbedex.citizenframeworklib.appnotice.AppInformationPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitizenLaunchActivity_MembersInjector implements MembersInjector<CitizenLaunchActivity> {
  private final Provider<AppInformationPreferences> appInformationPreferencesProvider;

  public CitizenLaunchActivity_MembersInjector(
      Provider<AppInformationPreferences> appInformationPreferencesProvider) {
    this.appInformationPreferencesProvider = appInformationPreferencesProvider;
  }

  public static MembersInjector<CitizenLaunchActivity> create(
      Provider<AppInformationPreferences> appInformationPreferencesProvider) {
    return new CitizenLaunchActivity_MembersInjector(appInformationPreferencesProvider);
  }

  @Override
  public void injectMembers(CitizenLaunchActivity instance) {
    // Each injectMembers call asks the provider again, so whether activities share one preferences
    // object depends on how it is bound.
    injectAppInformationPreferences(instance, appInformationPreferencesProvider.get());
  }

  public static void injectAppInformationPreferences(CitizenLaunchActivity instance,
      AppInformationPreferences appInformationPreferences) {
    instance.appInformationPreferences = appInformationPreferences;
  }
}
