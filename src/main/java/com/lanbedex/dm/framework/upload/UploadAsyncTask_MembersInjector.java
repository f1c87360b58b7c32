/*
 * Supplies an upload task's two injected fields for Dagger. The providers for the handler group
 * and the shared preferences are kept from the constructor or from create. Each injectMembers call
 * asks each provider for a value and writes the handler group first, then the preferences. Both
 * writes go through static setters that assign the task's package-visible fields directly, and
 * each setter can also be called on its own to set a single field.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadAsyncTask_MembersInjector implements MembersInjector<UploadAsyncTask> {
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public UploadAsyncTask_MembersInjector(Provider<UploadHandlerGroup> uploadHandlerGroupProvider, Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {  
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<UploadAsyncTask> create(Provider<UploadHandlerGroup> uploadHandlerGroupProvider, Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {  
      return new UploadAsyncTask_MembersInjector(uploadHandlerGroupProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UploadAsyncTask instance) {  
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectUploadHandlerGroup(UploadAsyncTask instance, UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(UploadAsyncTask instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
  
}
