/*
 * Defines a Dagger members injector for HiddenNarrativeNoteViewModel. It keeps one Provider for
 * the shared preferences and one for the upload handler group. injectMembers takes a value from
 * each provider and hands it to the matching static method, which assigns the field directly.
 */
package com.lanbedex.dm.framework.notes;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiddenNarrativeNoteViewModel_MembersInjector implements MembersInjector<HiddenNarrativeNoteViewModel> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  public HiddenNarrativeNoteViewModel_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
  }

  public static MembersInjector<HiddenNarrativeNoteViewModel> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    return new HiddenNarrativeNoteViewModel_MembersInjector(sharedPreferencesProvider, uploadHandlerGroupProvider);
  }

  @Override
  public void injectMembers(HiddenNarrativeNoteViewModel instance) {
    // Providers are queried again on each injection, so every instance gets the values the
    // bindings return at that time.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
  }

  // A direct field write, possible because this class shares the view model's package.
  public static void injectSharedPreferences(HiddenNarrativeNoteViewModel instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectUploadHandlerGroup(HiddenNarrativeNoteViewModel instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }
}
