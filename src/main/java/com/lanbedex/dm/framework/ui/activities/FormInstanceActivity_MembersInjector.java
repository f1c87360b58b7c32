/*
 * Fills the injectable fields of a FormInstanceActivity from seven providers held since
 * construction. injectMembers works from superclass to subclass: first the three BaseActivity
 * fields, then the BaseFormInstanceActivity analytics tracker, then the three fields set through
 * this class's own static helpers. Each provider is asked once per injectMembers call. The
 * file-cache and shared-preferences types each have two providers: one for the base-class field
 * and one for the field reached through a FormInstanceActivity reference.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormInstanceActivity_MembersInjector implements MembersInjector<FormInstanceActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider2;

  /**
   * Providers are only stored here and none is called, so no dependency is created until
   * injectMembers runs.
   */
  public FormInstanceActivity_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<UploadHandlerGroup> uploadHandlerGroupProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider2, Provider<LanbedexSharedPreferences> sharedPreferencesProvider2) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
    this.sharedPreferencesProvider2 = sharedPreferencesProvider2;
  }

  /**
   * Forwards its arguments to the constructor in the same order. Two pairs of parameters share a
   * type, so swapping them would still compile but would route a value to the wrong field.
   */
  public static MembersInjector<FormInstanceActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<UploadHandlerGroup> uploadHandlerGroupProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider2, Provider<LanbedexSharedPreferences> sharedPreferencesProvider2) {
    return new FormInstanceActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, analyticsTrackerProvider, uploadHandlerGroupProvider, fileCacheUtilProvider2, sharedPreferencesProvider2);
  }

  @Override
  public void injectMembers(FormInstanceActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // The analytics tracker belongs to the intermediate class BaseFormInstanceActivity, so it is
    // set through that class's injector helper rather than one defined here.
    BaseFormInstanceActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    // Uses the second file-cache provider. Whether this value is the same object as the one set
    // three steps earlier depends on how the providers are scoped, which this class does not
    // decide.
    injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
    injectSharedPreferences(instance, sharedPreferencesProvider2.get());
  }

  /**
   * The static helpers write the fields directly and need no injector instance, the way
   * injectMembers uses the base-class helpers. None of them checks for null.
   */
  public static void injectUploadHandlerGroup(FormInstanceActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectFileCacheUtil(FormInstanceActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectSharedPreferences(FormInstanceActivity instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
