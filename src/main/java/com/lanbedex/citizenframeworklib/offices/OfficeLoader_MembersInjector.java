/*
 * Wires an OfficeLoader with a server-request utility and a citizen data access object, each
 * obtained from a Provider stored at construction. injectMembers fetches both values and passes
 * them to the static setters, which write the loader's fields directly. The setters can also be
 * called by themselves with values already in hand.
 */
package com.lanbedex.citizenframeworklib.offices;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfficeLoader_MembersInjector implements MembersInjector<OfficeLoader> {
  private final Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public OfficeLoader_MembersInjector(
      Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.citizenServerRequestUtilProvider = citizenServerRequestUtilProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  public static MembersInjector<OfficeLoader> create(
      Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new OfficeLoader_MembersInjector(citizenServerRequestUtilProvider, citizenDataAccessProvider);
  }

  @Override
  public void injectMembers(OfficeLoader instance) {
    // The request utility is set before the data access object. Because the writes are plain field
    // assignments, a get() that throws leaves the second field untouched.
    injectCitizenServerRequestUtil(instance, citizenServerRequestUtilProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static void injectCitizenServerRequestUtil(OfficeLoader instance,
      CitizenServerRequestUtil citizenServerRequestUtil) {
    instance.citizenServerRequestUtil = citizenServerRequestUtil;
  }

  public static void injectCitizenDataAccess(OfficeLoader instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
