/*
 * Dagger members injector for StoryboardFrameFragment. It holds providers for the shared
 * preferences and the file cache utility. On each injectMembers call it fetches a value from each
 * provider and assigns it to the fragment's package-visible fields, preferences first and then the
 * file cache.
 */
package com.lanbedex.dm.framework.storyboards;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryboardFrameFragment_MembersInjector implements MembersInjector<StoryboardFrameFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Stores the providers only; nothing is fetched until injectMembers is called.
   */
  public StoryboardFrameFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<StoryboardFrameFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new StoryboardFrameFragment_MembersInjector(sharedPreferencesProvider, fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(StoryboardFrameFragment instance) {
    // Fetches both values on every call, in this order.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  /**
   * Static setters assign one field each, without going through a provider.
   */
  public static void injectSharedPreferences(StoryboardFrameFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectFileCacheUtil(StoryboardFrameFragment instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
