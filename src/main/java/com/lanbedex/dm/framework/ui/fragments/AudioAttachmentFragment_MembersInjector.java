/*
 * Fills the injected fields of AudioAttachmentFragment from four Providers. injectMembers first
 * sets the inherited serverRequestUtil through AttachmentFragment_MembersInjector's static method,
 * then sets the upload handler group, shared preferences and file cache util, asking each provider
 * once per call. The constructor and create only store the providers; nothing is fetched until
 * injectMembers runs.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioAttachmentFragment_MembersInjector
    implements MembersInjector<AudioAttachmentFragment> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public AudioAttachmentFragment_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<AudioAttachmentFragment> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new AudioAttachmentFragment_MembersInjector(
        serverRequestUtilProvider,
        uploadHandlerGroupProvider,
        sharedPreferencesProvider,
        fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(AudioAttachmentFragment instance) {
    // The inherited field is assigned through the parent injector's method, the same way as for a
    // plain AttachmentFragment.
    AttachmentFragment_MembersInjector.injectServerRequestUtil(
        instance, serverRequestUtilProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  /**
   * Each static setter assigns a single field, so it can be used without constructing the
   * injector.
   */
  public static void injectUploadHandlerGroup(
      AudioAttachmentFragment instance, UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(
      AudioAttachmentFragment instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectFileCacheUtil(
      AudioAttachmentFragment instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
