/*
 * Fills the injectable fields of a StoryboardDetailsActivity from six Dagger providers.
 * injectMembers asks each provider for one value and hands the values out in a fixed order. The
 * inherited fields go first, through the base-activity and form-overlay injectors, and then the
 * activity's own uploadHandlerGroup and sharedPreferences fields are set by this class's static
 * setters. Those setters can also be called alone to set a single field.
 */
package com.lanbedex.dm.framework.storyboards;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.FormOverlayActivity_MembersInjector;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryboardDetailsActivity_MembersInjector implements MembersInjector<StoryboardDetailsActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Feeds the file-cache field that FormOverlayActivity's injector sets, while
   * fileCacheUtilProvider feeds the one that BaseActivity's injector sets.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  /**
   * Feeds the sharedPreferences field declared on StoryboardDetailsActivity itself;
   * sharedPreferencesProvider feeds the base-activity field.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider2;

  public StoryboardDetailsActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider2 = sharedPreferencesProvider2;
  }

  /**
   * Takes the same parameters in the same order as the constructor. Because the types come in
   * pairs, swapping two same-typed providers still compiles but wires the wrong field.
   */
  public static MembersInjector<StoryboardDetailsActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2) {
    return new StoryboardDetailsActivity_MembersInjector(
        sharedPreferencesProvider,
        logoutRequestUtilProvider,
        fileCacheUtilProvider,
        fileCacheUtilProvider2,
        uploadHandlerGroupProvider,
        sharedPreferencesProvider2);
  }

  @Override
  public void injectMembers(StoryboardDetailsActivity instance) {
    // Each provider's get() is called once per injectMembers call, and inherited fields are set
    // before this activity's own.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    FormOverlayActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider2.get());
  }

  public static void injectUploadHandlerGroup(
      StoryboardDetailsActivity instance, UploadHandlerGroup uploadHandlerGroup) {
    // Writes the field directly, so the field must not be private.
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(
      StoryboardDetailsActivity instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
