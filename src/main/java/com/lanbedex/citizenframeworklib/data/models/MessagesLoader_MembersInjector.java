/*
 * Fills MessagesLoader's citizenDataAccess field from a Provider. create and the constructor only
 * keep the provider. Each injectMembers call asks the provider for an instance and hands it to the
 * static injectCitizenDataAccess, which writes the package-private field directly and can also be
 * called on its own with a ready instance.
 */
package com.lanbedex.citizenframeworklib.data.models;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagesLoader_MembersInjector implements MembersInjector<MessagesLoader> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public MessagesLoader_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<MessagesLoader> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new MessagesLoader_MembersInjector(citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(MessagesLoader instance) {
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static void injectCitizenDataAccess(
      MessagesLoader instance, CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
