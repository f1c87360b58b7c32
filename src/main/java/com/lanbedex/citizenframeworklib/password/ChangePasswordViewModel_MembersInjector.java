/*
 * Sets the server-request utility on a ChangePasswordViewModel. The constructor or create stores
 * one Provider, and injectMembers asks it for a value and passes that to the static setter, which
 * writes the field directly.
 */
package com.lanbedex.citizenframeworklib.password;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordViewModel_MembersInjector implements MembersInjector<ChangePasswordViewModel> {
  private final Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider;

  public ChangePasswordViewModel_MembersInjector(
      Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider) {
    this.citizenServerRequestUtilProvider = citizenServerRequestUtilProvider;
  }

  public static MembersInjector<ChangePasswordViewModel> create(
      Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider) {
    return new ChangePasswordViewModel_MembersInjector(citizenServerRequestUtilProvider);
  }

  @Override
  public void injectMembers(ChangePasswordViewModel instance) {
    // The value comes from the provider at injection time, so whatever scope the provider keeps
    // decides whether view models share one utility.
    injectCitizenServerRequestUtil(instance, citizenServerRequestUtilProvider.get());
  }

  public static void injectCitizenServerRequestUtil(ChangePasswordViewModel instance,
      CitizenServerRequestUtil citizenServerRequestUtil) {
    instance.citizenServerRequestUtil = citizenServerRequestUtil;
  }
}
