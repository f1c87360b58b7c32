/*
 * Supplies the server request util that AssessmentInstanceUploadHandler needs, for Dagger. The
 * component creates this injector with a provider, and injectMembers asks that provider for an
 * instance and writes it into the handler's field. That field is package-visible so this class can
 * set it directly.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssessmentInstanceUploadHandler_MembersInjector implements MembersInjector<AssessmentInstanceUploadHandler> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public AssessmentInstanceUploadHandler_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<AssessmentInstanceUploadHandler> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new AssessmentInstanceUploadHandler_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(AssessmentInstanceUploadHandler instance) {
    // Calls get on every injection, so whether handlers share one util depends on the provider's
    // scope.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectServerRequestUtil(AssessmentInstanceUploadHandler instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
