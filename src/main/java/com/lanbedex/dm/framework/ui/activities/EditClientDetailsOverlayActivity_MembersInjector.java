/*
 * Dagger MembersInjector for EditClientDetailsOverlayActivity, holding one Provider for each field
 * injected into it or its base classes. injectMembers takes a value from every provider and
 * assigns it, first BaseActivity's fields, then FormOverlayActivity's file cache, then this
 * activity's upload handler group and analytics tracker. The static inject methods set single
 * fields directly.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditClientDetailsOverlayActivity_MembersInjector implements MembersInjector<EditClientDetailsOverlayActivity> {
  /**
   * Fills BaseActivity's sharedPreferences, which saveItem passes to ClientUploadHandler.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  /**
   * Two providers share the BaseFileCacheUtil type. This one fills BaseActivity's field and the
   * next fills FormOverlayActivity's field, so only their position keeps them apart.
   */
  private final Provider<BaseFileCacheUtil> baseFileCacheUtilProvider;

  private final Provider<BaseFileCacheUtil> formFileCacheUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * The third and fourth arguments have the same type, so passing them in swapped order still
   * compiles and sends each cache util to the wrong class's field.
   */
  public EditClientDetailsOverlayActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> formFileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.baseFileCacheUtilProvider = baseFileCacheUtilProvider;
    this.formFileCacheUtilProvider = formFileCacheUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Only wraps the constructor, with the arguments in the same order.
   */
  public static MembersInjector<EditClientDetailsOverlayActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> formFileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new EditClientDetailsOverlayActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, baseFileCacheUtilProvider, formFileCacheUtilProvider, uploadHandlerGroupProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(EditClientDetailsOverlayActivity instance) {
    // get() is called once per field on each injection, so each provider decides whether a fresh
    // object or a shared one is returned.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, baseFileCacheUtilProvider.get());
    // FormOverlayActivity's own file cache field, separate from the BaseActivity one set just
    // above.
    FormOverlayActivity_MembersInjector.injectFileCacheUtil(instance, formFileCacheUtilProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Writes the activity's package-visible field directly; the field must not be private for this
   * to compile.
   */
  public static void injectUploadHandlerGroup(EditClientDetailsOverlayActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectAnalyticsTracker(EditClientDetailsOverlayActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
