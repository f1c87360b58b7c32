/*
 * Injects the dependencies of ReminderOverlayActivity, an abstract overlay, through Dagger's
 * MembersInjector. Because the type parameter is the abstract class, any concrete reminder screen
 * can be passed in. Only fields declared on ReminderOverlayActivity and BaseActivity get filled,
 * though. injectMembers takes one value per provider and routes three of them to the BaseActivity
 * fields. It then sets the activity's own fileCacheUtil, the value its getBaseFileCacheUtil
 * returns.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderOverlayActivity_MembersInjector implements MembersInjector<ReminderOverlayActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Feeds the fileCacheUtil field declared on ReminderOverlayActivity, kept separate from the
   * same-named base-class field filled from fileCacheUtilProvider.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilDirectProvider;

  public ReminderOverlayActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilDirectProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.fileCacheUtilDirectProvider = fileCacheUtilDirectProvider;
  }

  public static MembersInjector<ReminderOverlayActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilDirectProvider) {
    return new ReminderOverlayActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, fileCacheUtilDirectProvider);
  }

  @Override
  public void injectMembers(ReminderOverlayActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // Assigned after the three base-class fields.
    injectFileCacheUtil(instance, fileCacheUtilDirectProvider.get());
  }

  /**
   * Direct field write. Any subclass instance may be passed, since the parameter is the abstract
   * type.
   */
  public static void injectFileCacheUtil(ReminderOverlayActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
