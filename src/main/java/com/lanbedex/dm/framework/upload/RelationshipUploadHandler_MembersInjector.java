/*
 * Dagger members injector that sets RelationshipUploadHandler's single @Inject field,
 * serverRequestUtil, from a provider. The field is package-private, which lets the static setter
 * in this same package assign it directly.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelationshipUploadHandler_MembersInjector implements MembersInjector<RelationshipUploadHandler> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public RelationshipUploadHandler_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<RelationshipUploadHandler> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new RelationshipUploadHandler_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(RelationshipUploadHandler instance) {
    // Asks the provider for a value on each call and stores it on the handler.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectServerRequestUtil(
      RelationshipUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
