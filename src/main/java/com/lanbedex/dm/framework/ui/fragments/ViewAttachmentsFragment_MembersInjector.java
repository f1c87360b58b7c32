/*
 * Dagger member injector that fills the four @Inject fields of ViewAttachmentsFragment from
 * providers. injectMembers takes one instance from each provider on every call and assigns them
 * through static setters. The setters write the fragment's package-private fields directly, which
 * is why those fields cannot be private.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.annotations.AttachmentAnnotationsPreference;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one Provider per injected field. Each provider is asked for a value only when
 * injectMembers runs, not at construction.
 */
public final class ViewAttachmentsFragment_MembersInjector implements MembersInjector<ViewAttachmentsFragment> {
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<AttachmentAnnotationsPreference> attachmentAnnotationsPreferenceProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public ViewAttachmentsFragment_MembersInjector(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AttachmentAnnotationsPreference> attachmentAnnotationsPreferenceProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.attachmentAnnotationsPreferenceProvider = attachmentAnnotationsPreferenceProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  /**
   * Static factory that returns an injector built from the four providers, passed in the same
   * order as the constructor takes them.
   */
  public static MembersInjector<ViewAttachmentsFragment> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AttachmentAnnotationsPreference> attachmentAnnotationsPreferenceProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new ViewAttachmentsFragment_MembersInjector(uploadHandlerGroupProvider, sharedPreferencesProvider, attachmentAnnotationsPreferenceProvider, fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(ViewAttachmentsFragment instance) {
    // Fields are assigned in this order: upload handler group, shared preferences, annotations
    // preference, file cache util.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAttachmentAnnotationsPreference(instance, attachmentAnnotationsPreferenceProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  /**
   * Each static setter assigns one field. It can be called on its own to set that field without
   * the others.
   */
  public static void injectUploadHandlerGroup(ViewAttachmentsFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(ViewAttachmentsFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAttachmentAnnotationsPreference(ViewAttachmentsFragment instance,
      AttachmentAnnotationsPreference attachmentAnnotationsPreference) {
    instance.attachmentAnnotationsPreference = attachmentAnnotationsPreference;
  }

  public static void injectFileCacheUtil(ViewAttachmentsFragment instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
