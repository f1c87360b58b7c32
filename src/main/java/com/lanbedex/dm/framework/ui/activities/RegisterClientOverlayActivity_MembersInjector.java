/*
 * Implements Dagger's MembersInjector for RegisterClientOverlayActivity. It holds seven providers,
 * and each injectMembers call takes one object from every provider and assigns it to a field. The
 * first three go through BaseActivity_MembersInjector's static setters for the BaseActivity
 * fields, and the last four go through this class's own static setters. Each provider's get() is
 * called once per injection, so whether the two BaseFileCacheUtil fields, or the two
 * LanbedexSharedPreferences fields, end up holding the same object depends on how those providers
 * are scoped, not on this class.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fields of RegisterClientOverlayActivity and of its BaseActivity superclass.
 * BaseFileCacheUtil and LanbedexSharedPreferences each have two providers: one for the field set
 * through BaseActivity_MembersInjector, one for the field this class reaches as
 * instance.fileCacheUtil or instance.sharedPreferences.
 */
public final class RegisterClientOverlayActivity_MembersInjector implements MembersInjector<RegisterClientOverlayActivity> {
  /**
   * Feeds the BaseActivity field through BaseActivity_MembersInjector; sharedPreferencesProvider2
   * feeds the field reached from this class.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  /**
   * Feeds the BaseActivity field; fileCacheUtilProvider2 feeds the field reached from this class.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider2;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Arguments are positional. Swapping the two BaseFileCacheUtil or the two LanbedexSharedPreferences
   * providers still compiles but feeds the wrong field.
   */
  public RegisterClientOverlayActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
    this.sharedPreferencesProvider2 = sharedPreferencesProvider2;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static factory that takes the providers in the same positional order as the constructor and
   * passes them through unchanged.
   */
  public static MembersInjector<RegisterClientOverlayActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new RegisterClientOverlayActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, fileCacheUtilProvider2, sharedPreferencesProvider2, uploadHandlerGroupProvider, analyticsTrackerProvider);
  }

  /**
   * The superclass fields are set before this class's fields, so by the time the last four setters
   * run, the BaseActivity part of the instance is already filled in.
   */
  @Override
  public void injectMembers(RegisterClientOverlayActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // Sets the field that instance.fileCacheUtil resolves to from the
    // RegisterClientOverlayActivity static type, not the one set two lines above.
    injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
    injectSharedPreferences(instance, sharedPreferencesProvider2.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Plain field assignment with no checks, so a null argument is stored as given. Being public and
   * static, it lets another injector set this one field without going through the providers.
   */
  public static void injectFileCacheUtil(RegisterClientOverlayActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectSharedPreferences(RegisterClientOverlayActivity instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectUploadHandlerGroup(RegisterClientOverlayActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectAnalyticsTracker(RegisterClientOverlayActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
