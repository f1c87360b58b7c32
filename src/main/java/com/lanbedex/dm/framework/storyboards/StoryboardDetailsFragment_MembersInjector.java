/*
 * Dagger members injector for StoryboardDetailsFragment. It holds providers for the upload handler
 * group and the shared preferences. On each injectMembers call it fetches a value from each
 * provider and assigns it to the fragment's package-visible fields, the group first and then the
 * preferences.
 */
package com.lanbedex.dm.framework.storyboards;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryboardDetailsFragment_MembersInjector implements MembersInjector<StoryboardDetailsFragment> {
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  /**
   * Keeps only the providers; values are fetched later, inside injectMembers.
   */
  public StoryboardDetailsFragment_MembersInjector(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<StoryboardDetailsFragment> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new StoryboardDetailsFragment_MembersInjector(uploadHandlerGroupProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(StoryboardDetailsFragment instance) {
    // Both fields are set in this order on every call, replacing whatever the fragment held
    // before.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Static setters let a single field be assigned without a provider.
   */
  public static void injectUploadHandlerGroup(StoryboardDetailsFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(StoryboardDetailsFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
