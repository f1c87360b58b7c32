/*
 * Injects citizenDataAccess into a DocumentLoader: injectMembers fetches an instance from the
 * provider and the static helper assigns it straight to the package-visible field.
 */
package com.lanbedex.citizenframeworklib.data.models;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets citizenDataAccess on a DocumentLoader from the provider.
 */
public final class DocumentLoader_MembersInjector implements MembersInjector<DocumentLoader> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public DocumentLoader_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<DocumentLoader> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new DocumentLoader_MembersInjector(citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(DocumentLoader instance) {
    // A new get() per call; the provider's scope decides whether loaders share one
    // CitizenDataAccess.
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static void injectCitizenDataAccess(
      DocumentLoader instance, CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
