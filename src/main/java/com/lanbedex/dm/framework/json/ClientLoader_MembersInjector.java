/*
 * Fills ClientLoader's serverRequestUtil from a Provider, asking it for a value on each
 * injectMembers call. The static injector writes the package-private field directly, so that field
 * must stay non-private and in this package.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientLoader_MembersInjector implements MembersInjector<ClientLoader> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public ClientLoader_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<ClientLoader> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new ClientLoader_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(ClientLoader instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  /**
   * Usable without an injector instance by passing the value in directly.
   */
  public static void injectServerRequestUtil(ClientLoader instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
