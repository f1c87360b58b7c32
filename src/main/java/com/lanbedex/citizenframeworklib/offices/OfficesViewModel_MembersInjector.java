/*
 * Gives an OfficesViewModel its citizen data access object. The single stored Provider is asked
 * for a value each time injectMembers runs, and the static setter writes it straight into the view
 * model's field.
 */
package com.lanbedex.citizenframeworklib.offices;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfficesViewModel_MembersInjector implements MembersInjector<OfficesViewModel> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public OfficesViewModel_MembersInjector(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<OfficesViewModel> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new OfficesViewModel_MembersInjector(citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(OfficesViewModel instance) {
    // A new get() on every call means that injecting the same instance twice may assign a
    // different object, depending on the provider.
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static void injectCitizenDataAccess(OfficesViewModel instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
