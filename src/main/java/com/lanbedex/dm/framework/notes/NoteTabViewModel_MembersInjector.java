/*
 * Fills three fields of a NoteTabViewModel from Dagger providers. Unlike the fragment injectors in
 * this package, it calls no base-class injector. injectMembers takes one value from each provider
 * per call and hands it to the matching static setter, in the order preferences, server request
 * utility, file cache. Each setter is a single field assignment and can be used on its own.
 */
package com.lanbedex.dm.framework.notes;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoteTabViewModel_MembersInjector
    implements MembersInjector<NoteTabViewModel> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public NoteTabViewModel_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    // Providers are only stored here; none is asked for a value until injectMembers runs.
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<NoteTabViewModel> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new NoteTabViewModel_MembersInjector(sharedPreferencesProvider, serverRequestUtilProvider, fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(NoteTabViewModel instance) {
    // Each get happens at injection time, so a provider that throws stops the sequence and leaves
    // the later fields unassigned.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  public static void injectSharedPreferences(NoteTabViewModel instance,
      LanbedexSharedPreferences sharedPreferences) {
    // No null check: whatever is passed, null included, becomes the field value.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerRequestUtil(NoteTabViewModel instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectFileCacheUtil(NoteTabViewModel instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
