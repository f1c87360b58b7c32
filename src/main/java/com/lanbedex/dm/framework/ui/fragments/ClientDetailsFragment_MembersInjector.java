/*
 * Sets the three injected fields of ClientDetailsFragment from Dagger providers. create or the
 * constructor stores one provider per field, and injectMembers asks each provider for a value on
 * every call and assigns it through the static inject methods. The fields are assigned directly,
 * which works because none of them are private and this class is in the same package.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClientDetailsFragment_MembersInjector implements MembersInjector<ClientDetailsFragment> {
  // Supplies the preferences assigned to the sharedPreferences field.
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  // Stores the three providers without calling them; values are requested only in injectMembers.
  public ClientDetailsFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
  }

  // Static factory that returns an injector wrapping the three given providers.
  public static MembersInjector<ClientDetailsFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    return new ClientDetailsFragment_MembersInjector(sharedPreferencesProvider, fileCacheUtilProvider, uploadHandlerGroupProvider);
  }

  // Fetches one value from each provider per call, so the result depends on each provider's
  // scoping.
  @Override
  public void injectMembers(ClientDetailsFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
  }

  // Each static method assigns a single field and can be used apart from injectMembers.
  public static void injectSharedPreferences(ClientDetailsFragment instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectFileCacheUtil(ClientDetailsFragment instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectUploadHandlerGroup(ClientDetailsFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }
}
