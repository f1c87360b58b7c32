/*
 * Fills the three injected fields of StoryboardFrameViewModel (file cache, upload handler group
 * and shared preferences) from providers held since construction. injectMembers calls the static
 * setters in a fixed order. The setters are public and static, so they can also fill a single
 * field without an injector instance.
 */
package com.lanbedex.dm.framework.storyboards;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryboardFrameViewModel_MembersInjector implements MembersInjector<StoryboardFrameViewModel> {
  /**
   * Each provider is queried once per injectMembers call, and a new or shared value comes back
   * depending on how its binding is scoped.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  /**
   * Parameter order here matches create, so callers must pass the file cache, upload group and
   * preferences providers in that sequence.
   */
  public StoryboardFrameViewModel_MembersInjector(Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<StoryboardFrameViewModel> create(Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new StoryboardFrameViewModel_MembersInjector(fileCacheUtilProvider, uploadHandlerGroupProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(StoryboardFrameViewModel instance) {
    // Each setter is a plain field assignment, so their order does not change the result. None of
    // the provided values is checked for null here.
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectFileCacheUtil(StoryboardFrameViewModel instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectUploadHandlerGroup(StoryboardFrameViewModel instance, UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(StoryboardFrameViewModel instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
