/*
 * Fills the injected fields of a NoteFragment from eight providers. injectMembers first sets three
 * fields declared higher up through BaseNoteFragment_MembersInjector: shared preferences, upload
 * handler group and analytics tracker. It then sets the five fields NoteFragment declares itself,
 * using the static inject methods below. Each provider is asked once per injectMembers call. The
 * two LanbedexSharedPreferences providers are kept apart because they feed two different fields,
 * one in the superclass and one in NoteFragment.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.notes.BaseNoteFragment_MembersInjector;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FragmentUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NoteFragment_MembersInjector implements MembersInjector<NoteFragment> {
  // Feeds the superclass shared-preferences field through BaseNoteFragment_MembersInjector; it is
  // not the provider for NoteFragment's own field.
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  // This is a second LanbedexSharedPreferences provider. NoteFragment declares its own
  // sharedPreferences field besides the one set through BaseNoteFragment_MembersInjector, and each
  // field gets its own provider.
  private final Provider<LanbedexSharedPreferences> fragmentSharedPreferencesProvider;

  private final Provider<BaseImageUtil> imageUtilProvider;

  private final Provider<FragmentUtil> fragmentUtilProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  // Parameter order matters: the two LanbedexSharedPreferences providers have the same type, so
  // swapping the first and fifth arguments would still compile but would wire each value to the
  // other field.
  public NoteFragment_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> fragmentSharedPreferencesProvider,
      Provider<BaseImageUtil> imageUtilProvider, Provider<FragmentUtil> fragmentUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.fragmentSharedPreferencesProvider = fragmentSharedPreferencesProvider;
    this.imageUtilProvider = imageUtilProvider;
    this.fragmentUtilProvider = fragmentUtilProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  // Static factory that only forwards to the constructor, taking the same eight providers in the
  // same order.
  public static MembersInjector<NoteFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> fragmentSharedPreferencesProvider,
      Provider<BaseImageUtil> imageUtilProvider, Provider<FragmentUtil> fragmentUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new NoteFragment_MembersInjector(sharedPreferencesProvider, uploadHandlerGroupProvider, analyticsTrackerProvider, fileCacheUtilProvider, fragmentSharedPreferencesProvider, imageUtilProvider, fragmentUtilProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(NoteFragment instance) {
    // The three superclass fields are written first, in the order the base injector expects,
    // before any NoteFragment field.
    BaseNoteFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseNoteFragment_MembersInjector.injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    BaseNoteFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    // From here on, each call writes a field declared in NoteFragment itself, using the static
    // setters below.
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // Uses the second preferences provider, so this field can hold a different instance from the
    // superclass field set above.
    injectSharedPreferences(instance, fragmentSharedPreferencesProvider.get());
    injectImageUtil(instance, imageUtilProvider.get());
    injectFragmentUtil(instance, fragmentUtilProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  // Each static setter writes one package-visible field directly, so the fields cannot be private,
  // and it does no null check.
  public static void injectFileCacheUtil(NoteFragment instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  // Shares its name with BaseNoteFragment_MembersInjector.injectSharedPreferences but takes a
  // NoteFragment and writes NoteFragment's own field.
  public static void injectSharedPreferences(NoteFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectImageUtil(NoteFragment instance, BaseImageUtil imageUtil) {
    instance.imageUtil = imageUtil;
  }

  public static void injectFragmentUtil(NoteFragment instance, FragmentUtil fragmentUtil) {
    instance.fragmentUtil = fragmentUtil;
  }

  // Last setter; like the others, it overwrites whatever the field held before.
  public static void injectServerRequestUtil(NoteFragment instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
