/*
 * Fills CaseLoader's two injected fields from their providers, assigning them directly, which
 * works because the fields are package-visible rather than private.
 */
package com.lanbedex.citizenframeworklib.data.models;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseLoader_MembersInjector implements MembersInjector<CaseLoader> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  private final Provider<CitizenServerRequestUtil> serverRequestUtilProvider;

  public CaseLoader_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenServerRequestUtil> serverRequestUtilProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<CaseLoader> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenServerRequestUtil> serverRequestUtilProvider) {
    return new CaseLoader_MembersInjector(citizenDataAccessProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(CaseLoader instance) {
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  /**
   * The static setters let a single field be injected on its own, separately from injectMembers.
   */
  public static void injectCitizenDataAccess(CaseLoader instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }

  public static void injectServerRequestUtil(CaseLoader instance,
      CitizenServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
