/*
 * Sets the two injected fields of a NoteUploadHandler from providers. injectMembers takes one
 * value from each provider on every call, shared preferences first and then the server request
 * utility, and assigns them straight to the package-visible fields. Each static inject method sets
 * a single field, and create only wraps the constructor.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoteUploadHandler_MembersInjector
    implements MembersInjector<NoteUploadHandler> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public NoteUploadHandler_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<NoteUploadHandler> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new NoteUploadHandler_MembersInjector(
        sharedPreferencesProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(NoteUploadHandler instance) {
    // The providers are asked again on each call, so whether the same objects are reused depends
    // on the providers.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectSharedPreferences(
      NoteUploadHandler instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerRequestUtil(
      NoteUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
