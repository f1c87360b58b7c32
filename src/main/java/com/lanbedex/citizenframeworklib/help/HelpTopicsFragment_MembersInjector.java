/*
 * Dagger members injector for HelpTopicsFragment. injectMembers takes a CitizenDataAccess from the
 * provider on each call and passes it to the static injectCitizenDataAccess, which assigns the
 * package-private field.
 */
package com.lanbedex.citizenframeworklib.help;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpTopicsFragment_MembersInjector implements MembersInjector<HelpTopicsFragment> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public HelpTopicsFragment_MembersInjector(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  /**
   * Only wraps the provider; no data access object is obtained until injectMembers runs.
   */
  public static MembersInjector<HelpTopicsFragment> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new HelpTopicsFragment_MembersInjector(citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(HelpTopicsFragment instance) {
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static void injectCitizenDataAccess(HelpTopicsFragment instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
