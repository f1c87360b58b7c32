/*
 * Fills the two injectable fields of an ExpectationsTabFragment from Dagger providers. The
 * constructor or create stores one provider per field, and injectMembers takes a value from each
 * provider and assigns it through the matching static inject method. The static methods can also
 * be called on their own with a ready value, which skips the providers.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpectationsTabFragment_MembersInjector implements MembersInjector<ExpectationsTabFragment> {
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public ExpectationsTabFragment_MembersInjector(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ExpectationsTabFragment> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new ExpectationsTabFragment_MembersInjector(uploadHandlerGroupProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ExpectationsTabFragment instance) {
    // Each call asks the provider again, so whether fragments share an UploadHandlerGroup depends
    // on how that provider is scoped. The upload handler group is assigned before the shared
    // preferences.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectUploadHandlerGroup(ExpectationsTabFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    // These assignments reach the fragment's fields directly, so the fields must stay visible to
    // this package.
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(ExpectationsTabFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
