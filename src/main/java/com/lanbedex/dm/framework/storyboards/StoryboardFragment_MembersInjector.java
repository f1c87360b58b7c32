/*
 * Dagger members injector for StoryboardFragment. injectMembers asks the provider for a
 * BaseFileCacheUtil and assigns it to the fragment's package-visible fileCacheUtil field.
 */
package com.lanbedex.dm.framework.storyboards;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryboardFragment_MembersInjector implements MembersInjector<StoryboardFragment> {
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public StoryboardFragment_MembersInjector(Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<StoryboardFragment> create(
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new StoryboardFragment_MembersInjector(fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(StoryboardFragment instance) {
    // The provider is queried on each injection, not when the injector is created.
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  /**
   * Assigns the field directly, with no provider involved.
   */
  public static void injectFileCacheUtil(StoryboardFragment instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
