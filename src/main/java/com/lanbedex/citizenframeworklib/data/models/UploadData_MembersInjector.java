/*
 * Sets the package-private citizenDataAccess field of an UploadData. injectMembers asks the
 * Provider for an instance on each call and passes it to the static injectCitizenDataAccess. That
 * setter can also be called directly with an instance already in hand.
 */
package com.lanbedex.citizenframeworklib.data.models;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadData_MembersInjector implements MembersInjector<UploadData> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public UploadData_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider) {

    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<UploadData> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {

    return new UploadData_MembersInjector(citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(UploadData instance) {

    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  /**
   * Writes the field directly, so this class must stay in UploadData's package.
   */
  public static void injectCitizenDataAccess(UploadData instance, CitizenDataAccess citizenDataAccess) {

    instance.citizenDataAccess = citizenDataAccess;
  }
}
