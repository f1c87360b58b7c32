/*
 * Fills the two injected fields of a CompleteNoteUploadHandler from Dagger providers.
 * injectMembers asks the server request provider and then the shared preferences provider for one
 * value each per call. It passes each value to a static setter that assigns the handler's
 * package-visible field. The handler needs both fields set before it completes a note or handles a
 * sync failure.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompleteNoteUploadHandler_MembersInjector implements MembersInjector<CompleteNoteUploadHandler> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public CompleteNoteUploadHandler_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Factory with the same effect as the constructor, returned under the MembersInjector interface.
   */
  public static MembersInjector<CompleteNoteUploadHandler> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new CompleteNoteUploadHandler_MembersInjector(
        serverRequestUtilProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(CompleteNoteUploadHandler instance) {
    // Each provider is asked afresh on every call, so sharing depends on the provider's scope.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectServerRequestUtil(
      CompleteNoteUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  /**
   * CompleteNoteUploadHandler reads this field in its success callback and in onSyncFail.
   */
  public static void injectSharedPreferences(
      CompleteNoteUploadHandler instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
