/*
 * Dagger members injector for NoticeLoader, used the same way as the NoticeData injector.
 * injectMembers fetches one CitizenDataAccess from the provider and assigns it to the loader's
 * package-private field. The static helper assigns an instance the caller already holds.
 */
package com.lanbedex.citizenframeworklib.data.models;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeLoader_MembersInjector implements MembersInjector<NoticeLoader> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public NoticeLoader_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<NoticeLoader> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new NoticeLoader_MembersInjector(citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(NoticeLoader instance) {
    // Asks the provider once per injected loader.
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static void injectCitizenDataAccess(
      NoticeLoader instance, CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
