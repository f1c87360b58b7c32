/*
 * Gives a RecordAudioService its BaseFileCacheUtil. injectMembers takes one value from the stored
 * provider and writes it into the service's fileCacheUtil field through the static setter, which
 * other code can also call directly.
 */
package com.lanbedex.dm.framework.attachments;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordAudioService_MembersInjector implements MembersInjector<RecordAudioService> {
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public RecordAudioService_MembersInjector(Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<RecordAudioService> create(
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new RecordAudioService_MembersInjector(fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(RecordAudioService instance) {
    // The provider is queried on each injection, so separate service instances may receive
    // different cache utilities.
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  public static void injectFileCacheUtil(RecordAudioService instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
