/*
 * Sets the CitizenDataAccess field of a DynamicScreenItemLoader through Dagger's MembersInjector
 * contract. The loader's constructor triggers that injection through its component. injectMembers
 * reads the provider once per call and passes the value to a static setter, which writes the
 * loader's non-private field.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DynamicScreenItemLoader_MembersInjector implements MembersInjector<DynamicScreenItemLoader> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public DynamicScreenItemLoader_MembersInjector(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<DynamicScreenItemLoader> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new DynamicScreenItemLoader_MembersInjector(citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(DynamicScreenItemLoader instance) {
    // The loader cannot save results until this has run, because both the callback and the offline
    // path use citizenDataAccess.
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static void injectCitizenDataAccess(DynamicScreenItemLoader instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
