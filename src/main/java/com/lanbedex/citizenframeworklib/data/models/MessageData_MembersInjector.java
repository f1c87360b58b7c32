/*
 * Fills MessageData's citizenDataAccess field from a Provider. create and the constructor only
 * keep the provider. Each injectMembers call asks the provider for an instance and hands it to the
 * static injectCitizenDataAccess, which writes the package-private field directly and can also be
 * called on its own with a ready instance.
 */
package com.lanbedex.citizenframeworklib.data.models;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageData_MembersInjector implements MembersInjector<MessageData> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public MessageData_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<MessageData> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new MessageData_MembersInjector(citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(MessageData instance) {
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static void injectCitizenDataAccess(
      MessageData instance, CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
