/*
 * Implements Dagger's MembersInjector for InitialResponseUpdateHandler: it holds a provider for
 * BaseServerRequestUtil and, on injectMembers, takes a value from it and writes it straight into
 * the handler's serverRequestUtil field.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked"})
public final class InitialResponseUpdateHandler_MembersInjector implements MembersInjector<InitialResponseUpdateHandler> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public InitialResponseUpdateHandler_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<InitialResponseUpdateHandler> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new InitialResponseUpdateHandler_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(InitialResponseUpdateHandler instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  // Static, so the field can be set without an injector instance; this works because the field is
  // package-private and this class shares its package.
  public static void injectServerRequestUtil(
      InitialResponseUpdateHandler instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
