/*
 * Injects ProfileLoader's citizenDataAccess field: each injectMembers call gets an instance from
 * the provider and assigns it directly to the package-visible field.
 */
package com.lanbedex.citizenframeworklib.data.models;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileLoader_MembersInjector implements MembersInjector<ProfileLoader> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public ProfileLoader_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  @Override
  public void injectMembers(ProfileLoader instance) {
    // The provider is asked on every call, so the injected instance depends on how the provider is
    // scoped.
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static MembersInjector<ProfileLoader> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new ProfileLoader_MembersInjector(citizenDataAccessProvider);
  }

  public static void injectCitizenDataAccess(
      ProfileLoader instance, CitizenDataAccess citizenDataAccess) {
    // Direct field assignment works because the field is not private and this class shares its
    // package.
    instance.citizenDataAccess = citizenDataAccess;
  }
}
