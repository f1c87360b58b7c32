/*
 * Sets PersonLoader's injected server request util. injectMembers takes one value from the
 * provider per call and passes it to the static setter. The setter assigns the package-visible
 * field directly and can also be called on its own.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonLoader_MembersInjector implements MembersInjector<PersonLoader> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public PersonLoader_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  /**
   * Factory that wraps the provider; nothing is fetched until injectMembers is called.
   */
  public static MembersInjector<PersonLoader> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new PersonLoader_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(PersonLoader instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectServerRequestUtil(PersonLoader instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
