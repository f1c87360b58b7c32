/*
 * Fills the two injectable fields of an already constructed AttachmentDetailsFragment.
 * injectMembers takes one value from each provider and assigns sharedPreferences, then
 * uploadHandlerGroup. The static inject methods set a single field, so other injectors can reuse
 * them. The fields are written directly, so they must stay visible to this package.
 */
package com.lanbedex.dm.framework.attachments;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachmentDetailsFragment_MembersInjector
    implements MembersInjector<AttachmentDetailsFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  public AttachmentDetailsFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
  }

  public static MembersInjector<AttachmentDetailsFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    return new AttachmentDetailsFragment_MembersInjector(sharedPreferencesProvider, uploadHandlerGroupProvider);
  }

  @Override
  public void injectMembers(AttachmentDetailsFragment instance) {
    // Values are fetched when injection happens, not when the injector is built, so what each
    // fragment receives depends on how the providers are scoped.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
  }

  public static void injectSharedPreferences(AttachmentDetailsFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectUploadHandlerGroup(AttachmentDetailsFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    // Plain assignment; a null passed here is stored as-is.
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }
}
