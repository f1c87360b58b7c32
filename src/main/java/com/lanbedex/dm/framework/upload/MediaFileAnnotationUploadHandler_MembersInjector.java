/*
 * Implements Dagger's MembersInjector for MediaFileAnnotationUploadHandler, holding one provider
 * per injected field: shared preferences, the server request util, the annotation images
 * preference and the file cache util. injectMembers takes a value from each provider in that order
 * and hands it to a static setter, which writes the handler's package-private field. The static
 * create method and setters let a caller build the injector, or set a single field, without going
 * through the constructor directly.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.annotations.AttachmentAnnotationsPreference;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked"})
public final class MediaFileAnnotationUploadHandler_MembersInjector implements MembersInjector<MediaFileAnnotationUploadHandler> {
  // Each provider is queried once per injectMembers call; whether it returns a new or a shared
  // object depends on the provider given.
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<AttachmentAnnotationsPreference> attachmentAnnotationsPreferenceProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public MediaFileAnnotationUploadHandler_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider, Provider<AttachmentAnnotationsPreference> attachmentAnnotationsPreferenceProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.attachmentAnnotationsPreferenceProvider = attachmentAnnotationsPreferenceProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  // Factory equivalent of the constructor, taking the providers in the same order.
  public static MembersInjector<MediaFileAnnotationUploadHandler> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider, Provider<AttachmentAnnotationsPreference> attachmentAnnotationsPreferenceProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new MediaFileAnnotationUploadHandler_MembersInjector(sharedPreferencesProvider, serverRequestUtilProvider, attachmentAnnotationsPreferenceProvider, fileCacheUtilProvider);
  }

  // Every field is set on each call, so injecting the same handler twice replaces all four values.
  @Override
  public void injectMembers(MediaFileAnnotationUploadHandler instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectAttachmentAnnotationsPreference(instance, attachmentAnnotationsPreferenceProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  // The static setters write the fields directly, which works because the fields are
  // package-private and this class shares their package.
  public static void injectSharedPreferences(
      MediaFileAnnotationUploadHandler instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerRequestUtil(
      MediaFileAnnotationUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectAttachmentAnnotationsPreference(
      MediaFileAnnotationUploadHandler instance,
      AttachmentAnnotationsPreference attachmentAnnotationsPreference) {
    instance.attachmentAnnotationsPreference = attachmentAnnotationsPreference;
  }

  public static void injectFileCacheUtil(
      MediaFileAnnotationUploadHandler instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
