/*
 * Sets HelpLoader's package-visible citizenDataAccess field for Dagger. create wraps a Provider in
 * an injector whose injectMembers takes one value from the provider on each call and writes it
 * through the static setter.
 */
package com.lanbedex.citizenframeworklib.data.models;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpLoader_MembersInjector implements MembersInjector<HelpLoader> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public HelpLoader_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<HelpLoader> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new HelpLoader_MembersInjector(citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(HelpLoader instance) {
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  /**
   * Writes the field directly, so it works on any HelpLoader instance, including one built outside
   * Dagger.
   */
  public static void injectCitizenDataAccess(HelpLoader instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
