/*
 * Dagger members injector for CreateStoryboardViewModel. It holds providers for the shared
 * preferences and the upload handler group. On each injectMembers call it asks each provider for a
 * value and assigns it to the view model's package-visible fields, preferences first and then the
 * group.
 */
package com.lanbedex.dm.framework.storyboards;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateStoryboardViewModel_MembersInjector implements MembersInjector<CreateStoryboardViewModel> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  /**
   * Stores only the providers; no value is fetched until injectMembers runs.
   */
  public CreateStoryboardViewModel_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
  }

  public static MembersInjector<CreateStoryboardViewModel> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    return new CreateStoryboardViewModel_MembersInjector(sharedPreferencesProvider, uploadHandlerGroupProvider);
  }

  @Override
  public void injectMembers(CreateStoryboardViewModel instance) {
    // Each call fetches fresh values from both providers in this order.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
  }

  /**
   * Static setters let callers assign a single field without a provider.
   */
  public static void injectSharedPreferences(CreateStoryboardViewModel instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectUploadHandlerGroup(CreateStoryboardViewModel instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }
}
