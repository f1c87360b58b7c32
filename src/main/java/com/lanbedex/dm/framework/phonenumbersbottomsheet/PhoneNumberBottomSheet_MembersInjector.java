/*
 * Sets the bottom sheet's serverRequestUtil from a Provider: each injectMembers call takes one
 * value from the provider and writes it straight into the package-visible field, which is why this
 * class lives in the same package.
 */
package com.lanbedex.dm.framework.phonenumbersbottomsheet;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNumberBottomSheet_MembersInjector implements MembersInjector<PhoneNumberBottomSheet> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public PhoneNumberBottomSheet_MembersInjector(Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<PhoneNumberBottomSheet> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new PhoneNumberBottomSheet_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(PhoneNumberBottomSheet instance) {
    // get() is called once per injection, so the provider decides whether sheets share one
    // instance.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectServerRequestUtil(PhoneNumberBottomSheet instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
