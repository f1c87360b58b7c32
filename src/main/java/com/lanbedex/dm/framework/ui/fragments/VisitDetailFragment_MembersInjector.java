/*
 * Dagger members injector for VisitDetailFragment that keeps one Provider for each of its three
 * injected fields. injectMembers asks each provider for a value and writes it into the fragment's
 * field, in the order shared preferences, dialog utility, upload handler group. The static inject
 * methods set a single field on their own.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.DialogUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitDetailFragment_MembersInjector implements MembersInjector<VisitDetailFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<DialogUtil> dialogUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  public VisitDetailFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<DialogUtil> dialogUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dialogUtilProvider = dialogUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
  }

  public static MembersInjector<VisitDetailFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<DialogUtil> dialogUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    return new VisitDetailFragment_MembersInjector(sharedPreferencesProvider, dialogUtilProvider, uploadHandlerGroupProvider);
  }

  @Override
  public void injectMembers(VisitDetailFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectDialogUtil(instance, dialogUtilProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
  }

  public static void injectSharedPreferences(VisitDetailFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    // Assigns the field directly, which requires the fragment's injected fields to be visible in
    // this package rather than private.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectDialogUtil(VisitDetailFragment instance, DialogUtil dialogUtil) {
    instance.dialogUtil = dialogUtil;
  }

  public static void injectUploadHandlerGroup(VisitDetailFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }
}
