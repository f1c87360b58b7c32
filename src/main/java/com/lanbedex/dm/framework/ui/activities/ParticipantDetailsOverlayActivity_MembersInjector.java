/*
 * Wires dependencies into a ParticipantDetailsOverlayActivity for Dagger from seven providers that
 * are fixed at construction. injectMembers fills the fields the activity inherits from
 * BaseActivity through BaseActivity_MembersInjector first, then fills the activity's own fields
 * through the static inject methods below. Both the base-level and own-level file cache and shared
 * preferences slots are set, each from its own provider. Each provider is asked for a value once
 * per injectMembers call. The static setters only assign the given value to the matching field, so
 * tests or other injectors can call them with their own objects.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticipantDetailsOverlayActivity_MembersInjector implements MembersInjector<ParticipantDetailsOverlayActivity> {
  /**
   * Supplies the shared preferences handed to the BaseActivity-level setter.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Kept apart from fileCacheUtilProvider because this value goes to this activity's own
   * fileCacheUtil field, not to the BaseActivity one.
   */
  private final Provider<BaseFileCacheUtil> ownFileCacheUtilProvider;

  /**
   * Supplies the activity's own sharedPreferences field, as opposed to the base-level one filled
   * from sharedPreferencesProvider.
   */
  private final Provider<LanbedexSharedPreferences> ownSharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ParticipantDetailsOverlayActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> ownFileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> ownSharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.ownFileCacheUtilProvider = ownFileCacheUtilProvider;
    this.ownSharedPreferencesProvider = ownSharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static factory that does the same as the constructor. The arguments must be in the same order
   * as the constructor parameters, because the two file-cache and the two shared-preferences
   * providers share a type and a swap would still compile.
   */
  public static MembersInjector<ParticipantDetailsOverlayActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> ownFileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> ownSharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ParticipantDetailsOverlayActivity_MembersInjector(
        sharedPreferencesProvider,
        logoutRequestUtilProvider,
        fileCacheUtilProvider,
        ownFileCacheUtilProvider,
        ownSharedPreferencesProvider,
        uploadHandlerGroupProvider,
        analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(ParticipantDetailsOverlayActivity instance) {
    // Base-class fields are set before this class's own fields. The own-level setters that follow
    // therefore assign last.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // Fills the activity's own file cache field from the separate provider, after the base-level
    // one has been set.
    injectFileCacheUtil(instance, ownFileCacheUtilProvider.get());
    injectSharedPreferences(instance, ownSharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Static so another injector can reuse it. It does only a plain field assignment and runs no
   * other logic.
   */
  public static void injectFileCacheUtil(ParticipantDetailsOverlayActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectSharedPreferences(ParticipantDetailsOverlayActivity instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectUploadHandlerGroup(ParticipantDetailsOverlayActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectAnalyticsTracker(ParticipantDetailsOverlayActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
