/*
 * Copies dependencies into an ImageAttachmentFragment from four Providers held since construction.
 * Each injectMembers call takes one value from each provider, in a fixed order, and hands it to a
 * static setter. The server request util goes through AttachmentFragment_MembersInjector's setter.
 * The other three are written straight into the fragment's package-visible fields, and their
 * setters can also be called on their own with explicit values.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Suppresses the compiler's raw and unchecked generic warnings for the whole class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImageAttachmentFragment_MembersInjector implements MembersInjector<ImageAttachmentFragment> {
  // Consulted once per injectMembers call, so the fragment gets whatever instance the provider
  // returns at that moment.
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public ImageAttachmentFragment_MembersInjector(Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ImageAttachmentFragment> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    // Equivalent to calling the constructor; the providers are stored as given.
    return new ImageAttachmentFragment_MembersInjector(serverRequestUtilProvider, fileCacheUtilProvider, uploadHandlerGroupProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ImageAttachmentFragment instance) {
    // Delegates this field to the AttachmentFragment injector's setter rather than one in this
    // class, then sets the remaining fields in declaration order.
    AttachmentFragment_MembersInjector.injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  // Plain assignment with no check, so a null argument leaves the field null and overwrites any
  // earlier value.
  public static void injectFileCacheUtil(ImageAttachmentFragment instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectUploadHandlerGroup(ImageAttachmentFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  // Sets the preferences field used by the fragment; calling it again replaces the previous
  // instance.
  public static void injectSharedPreferences(ImageAttachmentFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
