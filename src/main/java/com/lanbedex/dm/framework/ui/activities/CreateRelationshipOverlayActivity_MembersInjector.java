/*
 * Supplies a CreateRelationshipOverlayActivity with its dependencies through Dagger's
 * MembersInjector interface. Seven providers are kept from construction, and each injectMembers
 * call fetches one value from each. It first fills the three inherited BaseActivity fields, then
 * the four fields declared on the activity. Two of the activity's fields, fileCacheUtil and
 * sharedPreferences, share a type with inherited ones, so each has its own provider and may get a
 * separate instance. The static inject methods let one field be set on its own.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateRelationshipOverlayActivity_MembersInjector implements MembersInjector<CreateRelationshipOverlayActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Feeds the activity's own fileCacheUtil field, which getBaseFileCacheUtil returns, separately
   * from the base-class copy set through fileCacheUtilProvider.
   */
  private final Provider<BaseFileCacheUtil> activityFileCacheUtilProvider;

  /**
   * Feeds the activity's own sharedPreferences field, the one passed to ClientTabAdapter and
   * RelationshipLoader, distinct from the base-class field filled from sharedPreferencesProvider.
   */
  private final Provider<LanbedexSharedPreferences> activitySharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public CreateRelationshipOverlayActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> activityFileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> activitySharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.activityFileCacheUtilProvider = activityFileCacheUtilProvider;
    this.activitySharedPreferencesProvider = activitySharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<CreateRelationshipOverlayActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> activityFileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> activitySharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new CreateRelationshipOverlayActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, activityFileCacheUtilProvider, activitySharedPreferencesProvider, uploadHandlerGroupProvider, analyticsTrackerProvider);
  }

  /**
   * Inherited fields come first, then the subclass fields. The order matters only if a provider
   * has side effects, because each get() is called once here.
   */
  @Override
  public void injectMembers(CreateRelationshipOverlayActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectFileCacheUtil(instance, activityFileCacheUtilProvider.get());
    // The activity reads sharedPreferences through its own field, so the value that reaches its
    // adapters and saving code comes from this call.
    injectSharedPreferences(instance, activitySharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectFileCacheUtil(CreateRelationshipOverlayActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectSharedPreferences(CreateRelationshipOverlayActivity instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * The upload handler group is passed on to RelationshipLoader.addRelationship when a
   * relationship is saved.
   */
  public static void injectUploadHandlerGroup(CreateRelationshipOverlayActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  /**
   * The tracker is used once per successful save to record the relationship-added event.
   */
  public static void injectAnalyticsTracker(CreateRelationshipOverlayActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
