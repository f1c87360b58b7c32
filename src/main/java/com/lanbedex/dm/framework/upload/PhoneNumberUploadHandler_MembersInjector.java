/*
 * Dagger MembersInjector for PhoneNumberUploadHandler, whose constructor injects itself through
 * the application component. injectMembers takes one BaseServerRequestUtil from the provider and
 * assigns it, via the static injectServerRequestUtil, to the handler's package-private field,
 * which every perform method then initialises and sends through.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNumberUploadHandler_MembersInjector implements MembersInjector<PhoneNumberUploadHandler> {

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public PhoneNumberUploadHandler_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<PhoneNumberUploadHandler> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new PhoneNumberUploadHandler_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(PhoneNumberUploadHandler instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectServerRequestUtil(
      PhoneNumberUploadHandler instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
