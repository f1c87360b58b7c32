/*
 * Assigns PaymentsLoader's two injected fields from providers. injectMembers takes one value from
 * each provider per call and writes it straight into the field, which needs the fields to be
 * visible within this package. The static inject methods set a single field and can be called on
 * their own.
 */
package com.lanbedex.citizenframeworklib.payments;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentsLoader_MembersInjector implements MembersInjector<PaymentsLoader> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  private final Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider;

  public PaymentsLoader_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.citizenServerRequestUtilProvider = citizenServerRequestUtilProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<PaymentsLoader> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider) {
    return new PaymentsLoader_MembersInjector(citizenDataAccessProvider, citizenServerRequestUtilProvider);
  }

  /**
   * get() is called on every injection, so whether each PaymentsLoader shares an instance depends
   * on each provider's scope. Data access is set before the request helper.
   */
  @Override
  public void injectMembers(PaymentsLoader instance) {
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectCitizenServerRequestUtil(instance, citizenServerRequestUtilProvider.get());
  }

  public static void injectCitizenDataAccess(PaymentsLoader instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }

  public static void injectCitizenServerRequestUtil(PaymentsLoader instance,
      CitizenServerRequestUtil citizenServerRequestUtil) {
    instance.citizenServerRequestUtil = citizenServerRequestUtil;
  }
}
