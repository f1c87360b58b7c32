/*
 * Sets DataUploadDialog's sharedPreferences field under Dagger's MembersInjector contract. create
 * wraps a Provider, and each injectMembers call pulls one LanbedexSharedPreferences from it and
 * passes it to the static injectSharedPreferences.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataUploadDialog_MembersInjector implements MembersInjector<DataUploadDialog> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public DataUploadDialog_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<DataUploadDialog> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new DataUploadDialog_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DataUploadDialog instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(DataUploadDialog instance,
      LanbedexSharedPreferences sharedPreferences) {
    // This is plain field assignment from the same package, so the field must stay non-private for
    // this class to compile.
    instance.sharedPreferences = sharedPreferences;
  }
}
