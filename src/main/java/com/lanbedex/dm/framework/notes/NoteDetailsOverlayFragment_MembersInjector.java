/*
 * Defines a Dagger members injector for NoteDetailsOverlayFragment. It keeps providers for the
 * shared preferences and the upload handler group. injectMembers takes one value from each
 * provider and assigns it through the static methods, which write the fragment's fields directly.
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
public final class NoteDetailsOverlayFragment_MembersInjector implements MembersInjector<NoteDetailsOverlayFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  public NoteDetailsOverlayFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
  }

  public static MembersInjector<NoteDetailsOverlayFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    return new NoteDetailsOverlayFragment_MembersInjector(sharedPreferencesProvider, uploadHandlerGroupProvider);
  }

  @Override
  public void injectMembers(NoteDetailsOverlayFragment instance) {
    // The providers are asked again on each call, so the fragment receives what each binding
    // returns then.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
  }

  // Assigns the field directly; this relies on the injector living in the fragment's package.
  public static void injectSharedPreferences(NoteDetailsOverlayFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectUploadHandlerGroup(NoteDetailsOverlayFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }
}
