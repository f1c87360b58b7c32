/*
 * Dagger members injector that fills MediaFileFlagDialog's two @Inject fields. injectMembers takes
 * one value from each provider per call and writes it straight into the package-visible fields,
 * while the static inject methods let a caller set either field on its own.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaFileFlagDialog_MembersInjector implements MembersInjector<MediaFileFlagDialog> {
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public MediaFileFlagDialog_MembersInjector(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<MediaFileFlagDialog> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new MediaFileFlagDialog_MembersInjector(uploadHandlerGroupProvider, sharedPreferencesProvider);
  }

  /**
   * Calls get on both providers each time; whether the same instances come back depends on how
   * they are bound.
   */
  @Override
  public void injectMembers(MediaFileFlagDialog instance) {
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectUploadHandlerGroup(MediaFileFlagDialog instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(MediaFileFlagDialog instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
