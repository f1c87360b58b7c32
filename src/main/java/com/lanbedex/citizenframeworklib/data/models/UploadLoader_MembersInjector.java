/*
 * Fills the citizenDataAccess field of an UploadLoader: the injector holds a Provider, and each
 * injectMembers call takes one value from it and writes it straight into the field, which is
 * package-visible so this class can assign it.
 */
package com.lanbedex.citizenframeworklib.data.models;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadLoader_MembersInjector implements MembersInjector<UploadLoader> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public UploadLoader_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<UploadLoader> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new UploadLoader_MembersInjector(citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(UploadLoader instance) {
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static void injectCitizenDataAccess(UploadLoader instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
