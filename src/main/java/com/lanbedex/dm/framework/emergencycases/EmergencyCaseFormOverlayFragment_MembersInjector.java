/*
 * Dagger members injector that populates the upload handler group and shared preferences of
 * EmergencyCaseFormOverlayFragment. It holds one provider per field and resolves them only inside
 * injectMembers. Each value then goes through a static setter that writes the field directly.
 */
package com.lanbedex.dm.framework.emergencycases;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmergencyCaseFormOverlayFragment_MembersInjector
    implements MembersInjector<EmergencyCaseFormOverlayFragment> {
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public EmergencyCaseFormOverlayFragment_MembersInjector(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<EmergencyCaseFormOverlayFragment> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    // Only wraps the two providers, and no provider is called until injectMembers runs.
    return new EmergencyCaseFormOverlayFragment_MembersInjector(
        uploadHandlerGroupProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(EmergencyCaseFormOverlayFragment instance) {
    // The upload handler group is resolved and set first, so if its provider throws, the
    // preferences field is left untouched.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectUploadHandlerGroup(EmergencyCaseFormOverlayFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    // No null check happens here, unlike the Preconditions check in module provider factories, so
    // a null value is stored as is.
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(EmergencyCaseFormOverlayFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
