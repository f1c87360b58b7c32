/*
 * Dagger members injector for ApplicationLoader. injectMembers asks the provider for a
 * CitizenDataAccess on each call and assigns it to the loader's field.
 */
package com.lanbedex.citizenframeworklib.data.models;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationLoader_MembersInjector implements MembersInjector<ApplicationLoader> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public ApplicationLoader_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<ApplicationLoader> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new ApplicationLoader_MembersInjector(citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(ApplicationLoader instance) {
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static void injectCitizenDataAccess(ApplicationLoader instance,
      CitizenDataAccess citizenDataAccess) {
    // Writes the field directly, which requires this class to share ApplicationLoader's package.
    instance.citizenDataAccess = citizenDataAccess;
  }
}
