/*
 * Dagger members injector for NoticeData. injectMembers takes one CitizenDataAccess from the
 * provider and writes it into the package-private field. The static injectCitizenDataAccess lets a
 * component set the field with an instance it already holds.
 */
package com.lanbedex.citizenframeworklib.data.models;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeData_MembersInjector implements MembersInjector<NoticeData> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public NoticeData_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<NoticeData> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new NoticeData_MembersInjector(citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(NoticeData instance) {
    // Asks the provider on each injection. Whether the same instance comes back depends on how the
    // provider is scoped.
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static void injectCitizenDataAccess(
      NoticeData instance, CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
