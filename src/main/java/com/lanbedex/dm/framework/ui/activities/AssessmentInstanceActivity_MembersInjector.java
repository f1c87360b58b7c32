/*
 * Fills the injectable fields of an AssessmentInstanceActivity from seven providers. injectMembers
 * first sets the fields handled by the BaseActivity and BaseFormInstanceActivity injector helpers,
 * then sets the activity's own uploadHandlerGroup, sharedPreferences and fileCacheUtil through the
 * static setters below. Each provider's get() is called once per injectMembers call, so whether
 * two fields end up sharing an object depends on how that provider is bound.
 * LanbedexSharedPreferences and BaseFileCacheUtil are each requested twice: once for the field the
 * base-class helper sets and once for the field this class sets.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssessmentInstanceActivity_MembersInjector implements MembersInjector<AssessmentInstanceActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  /**
   * Its value goes to the activity's own sharedPreferences field, while
   * sharedPreferencesProvider's value goes through the BaseActivity helper.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider2;

  /**
   * Its value feeds the activity's own fileCacheUtil field, not the one set by
   * BaseActivity_MembersInjector.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  public AssessmentInstanceActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider2 = sharedPreferencesProvider2;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
  }

  /**
   * Arguments pass straight to the constructor in the same order. Two pairs share a type, so
   * swapping them still compiles but fills the wrong fields.
   */
  public static MembersInjector<AssessmentInstanceActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2) {
    return new AssessmentInstanceActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, analyticsTrackerProvider, uploadHandlerGroupProvider, sharedPreferencesProvider2, fileCacheUtilProvider2);
  }

  @Override
  public void injectMembers(AssessmentInstanceActivity instance) {
    // Base-class fields are set first, then the tracker declared for BaseFormInstanceActivity,
    // then the fields declared on the activity itself.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    BaseFormInstanceActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider2.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
  }

  /**
   * The static setters write the field directly, so a caller can fill one field with a ready
   * object without going through the providers.
   */
  public static void injectUploadHandlerGroup(AssessmentInstanceActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(AssessmentInstanceActivity instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectFileCacheUtil(AssessmentInstanceActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
