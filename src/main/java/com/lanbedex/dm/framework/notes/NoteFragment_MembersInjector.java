/*
 * Fills the injectable fields of a NoteFragment from Dagger providers. The constructor or create
 * stores eight providers. Each injectMembers call then asks every provider for a value with get
 * and writes it into the fragment. It first sets the three fields handled by
 * BaseNoteFragment_MembersInjector, then five of NoteFragment's own through the static setters in
 * this class. The setters only assign a field, so they can also be called alone to set one
 * dependency without touching the rest.
 */
package com.lanbedex.dm.framework.notes;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FragmentUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoteFragment_MembersInjector implements MembersInjector<NoteFragment> {
  /**
   * Two providers share the type LanbedexSharedPreferences. This one fills the field set by
   * BaseNoteFragment_MembersInjector, while sharedPreferencesProvider fills NoteFragment's own.
   */
  private final Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseImageUtil> imageUtilProvider;

  private final Provider<FragmentUtil> fragmentUtilProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public NoteFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseImageUtil> imageUtilProvider, Provider<FragmentUtil> fragmentUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    // Each argument is stored as given and no provider is called here, so nothing is resolved
    // until injectMembers runs.
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.imageUtilProvider = imageUtilProvider;
    this.fragmentUtilProvider = fragmentUtilProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  /**
   * The argument order must match the constructor. Swapping the two LanbedexSharedPreferences
   * providers still compiles but wires the wrong fields.
   */
  public static MembersInjector<NoteFragment> create(
      Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseImageUtil> imageUtilProvider, Provider<FragmentUtil> fragmentUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    // A static factory with the same parameters as the constructor, so a caller can obtain the
    // injector typed as the MembersInjector interface.
    return new NoteFragment_MembersInjector(baseSharedPreferencesProvider, uploadHandlerGroupProvider, analyticsTrackerProvider, fileCacheUtilProvider, sharedPreferencesProvider, imageUtilProvider, fragmentUtilProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(NoteFragment instance) {
    // The three base-side fields are written first, each value taken from its provider at the
    // moment of the call; if a get throws, every field after it stays unset.
    BaseNoteFragment_MembersInjector.injectSharedPreferences(instance, baseSharedPreferencesProvider.get());
    BaseNoteFragment_MembersInjector.injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    BaseNoteFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // This value comes from the second LanbedexSharedPreferences provider and lands in the field
    // declared on NoteFragment, not in the base field written above.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectImageUtil(instance, imageUtilProvider.get());
    injectFragmentUtil(instance, fragmentUtilProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectFileCacheUtil(NoteFragment instance,
      BaseFileCacheUtil fileCacheUtil) {
    // Plain field assignment with no null check, so passing null leaves the field null; the field
    // must be reachable from this package for the write to compile.
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectSharedPreferences(NoteFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    // Sets only NoteFragment's own field; the base-side field of the same type is set through
    // BaseNoteFragment_MembersInjector instead.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectImageUtil(NoteFragment instance, BaseImageUtil imageUtil) {
    instance.imageUtil = imageUtil;
  }

  public static void injectFragmentUtil(NoteFragment instance,
      FragmentUtil fragmentUtil) {
    instance.fragmentUtil = fragmentUtil;
  }

  public static void injectServerRequestUtil(NoteFragment instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
