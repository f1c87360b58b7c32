/*
 * Dagger MembersInjector that sets the package-private serverRequestUtil field of a
 * ParticipantUploadHandler. injectMembers takes one BaseServerRequestUtil from the provider on
 * each call and passes it to the static injectServerRequestUtil, which can also be called on its
 * own to set the field.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticipantUploadHandler_MembersInjector implements MembersInjector<ParticipantUploadHandler> {

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public ParticipantUploadHandler_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<ParticipantUploadHandler> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new ParticipantUploadHandler_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(ParticipantUploadHandler instance) {
    // A new get() runs for every injection, so whether handlers share one util depends on the
    // provider's scope.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectServerRequestUtil(
      ParticipantUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
