/*
 * Gives a VisitAddressSelectFragment its BaseServerRequestUtil through Dagger's MembersInjector.
 * create or the constructor keeps the Provider, and injectMembers fetches a value from it each
 * time and passes it to injectServerRequestUtil, which assigns the fragment's serverRequestUtil
 * field.
 */
package com.lanbedex.dm.framework.visit;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitAddressSelectFragment_MembersInjector implements MembersInjector<VisitAddressSelectFragment> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public VisitAddressSelectFragment_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<VisitAddressSelectFragment> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new VisitAddressSelectFragment_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(VisitAddressSelectFragment instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  /**
   * Can be called directly to set the field without a Provider; the field must be visible from
   * this package.
   */
  public static void injectServerRequestUtil(VisitAddressSelectFragment instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
