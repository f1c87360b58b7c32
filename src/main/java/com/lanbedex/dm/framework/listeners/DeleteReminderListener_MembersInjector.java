/*
 * Dagger members injector that fills the two injectable fields of a DeleteReminderListener. It
 * stores one provider per field at construction, and each injectMembers call asks both providers
 * for a value and hands it to a static setter that writes straight into the listener. The static
 * setters can also be called on their own to set a single field.
 */
package com.lanbedex.dm.framework.listeners;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteReminderListener_MembersInjector implements MembersInjector<DeleteReminderListener> {
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public DeleteReminderListener_MembersInjector(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<DeleteReminderListener> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new DeleteReminderListener_MembersInjector(uploadHandlerGroupProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DeleteReminderListener instance) {
    // The upload handler group is set before the shared preferences, and each get() runs at
    // injection time, once per injected listener.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectUploadHandlerGroup(DeleteReminderListener instance,
      UploadHandlerGroup uploadHandlerGroup) {
    // Assigns the field directly, so the field on DeleteReminderListener cannot be private.
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(DeleteReminderListener instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
