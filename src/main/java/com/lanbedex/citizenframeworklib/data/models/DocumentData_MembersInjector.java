/*
 * Injects citizenDataAccess into a DocumentData: injectMembers asks the provider for an instance
 * and hands it to the static helper, which writes the field directly, so that field must stay
 * non-private.
 */
package com.lanbedex.citizenframeworklib.data.models;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets citizenDataAccess on a DocumentData from the provider.
 */
public final class DocumentData_MembersInjector implements MembersInjector<DocumentData> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public DocumentData_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<DocumentData> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new DocumentData_MembersInjector(citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(DocumentData instance) {
    // Calls get() on every injection, so whether instances are shared depends on how the provider
    // is scoped.
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static void injectCitizenDataAccess(
      DocumentData instance, CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
