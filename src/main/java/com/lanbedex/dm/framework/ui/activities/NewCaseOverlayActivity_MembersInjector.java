/*
 * Fills the injectable fields of a NewCaseOverlayActivity from six providers, working from
 * superclass to subclass. It sets BaseActivity's shared preferences, logout utility and file cache
 * first, then FormOverlayActivity's file cache, then the activity's own upload handler group and
 * file cache. The three BaseFileCacheUtil providers each serve a different class's field. Each
 * provider is asked once per injectMembers call.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewCaseOverlayActivity_MembersInjector implements MembersInjector<NewCaseOverlayActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider3;

  /**
   * The three BaseFileCacheUtil parameters are told apart only by position. The first goes to
   * BaseActivity, the second to FormOverlayActivity and the third to this activity's own field.
   */
  public NewCaseOverlayActivity_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider2, Provider<UploadHandlerGroup> uploadHandlerGroupProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider3) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.fileCacheUtilProvider3 = fileCacheUtilProvider3;
  }

  public static MembersInjector<NewCaseOverlayActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider2, Provider<UploadHandlerGroup> uploadHandlerGroupProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider3) {
    return new NewCaseOverlayActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, fileCacheUtilProvider2, uploadHandlerGroupProvider, fileCacheUtilProvider3);
  }

  @Override
  public void injectMembers(NewCaseOverlayActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // FormOverlayActivity's field is set between the BaseActivity fields and this class's own,
    // which keeps the superclass-first order.
    FormOverlayActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    // Whether this value is the same object as the two file caches set before depends on the
    // providers' scoping, not on this class.
    injectFileCacheUtil(instance, fileCacheUtilProvider3.get());
  }

  /**
   * The helpers are static so they can run without an injector instance. They write, with no null
   * check, the fields that saveCase and getBaseFileCacheUtil read.
   */
  public static void injectUploadHandlerGroup(NewCaseOverlayActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectFileCacheUtil(NewCaseOverlayActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
