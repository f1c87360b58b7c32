/*
 * Injects a ViewCaseSummaryActivity's dependencies from five Dagger providers stored at
 * construction. injectMembers hands the shared preferences, logout helper and base file cache to
 * BaseActivity_MembersInjector. It then fills the activity's own file cache and fragment utility
 * via the local static setters. Every injectMembers call asks each provider once, so instance
 * sharing follows the provider bindings.
 */
package com.lanbedex.dm.framework.casesummaries;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FragmentUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewCaseSummaryActivity_MembersInjector implements MembersInjector<ViewCaseSummaryActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Separate from fileCacheUtilProvider despite the same type; it supplies the field
   * ViewCaseSummaryActivity declares itself.
   */
  private final Provider<BaseFileCacheUtil> activityFileCacheUtilProvider;

  private final Provider<FragmentUtil> fragmentUtilProvider;

  public ViewCaseSummaryActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> activityFileCacheUtilProvider,
      Provider<FragmentUtil> fragmentUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.activityFileCacheUtilProvider = activityFileCacheUtilProvider;
    this.fragmentUtilProvider = fragmentUtilProvider;
  }

  /**
   * Static factory mirroring the constructor. Since both file-cache providers have one type, an
   * argument swap would compile and misroute them.
   */
  public static MembersInjector<ViewCaseSummaryActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> activityFileCacheUtilProvider,
      Provider<FragmentUtil> fragmentUtilProvider) {
    return new ViewCaseSummaryActivity_MembersInjector(
        sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, activityFileCacheUtilProvider, fragmentUtilProvider);
  }

  @Override
  public void injectMembers(ViewCaseSummaryActivity instance) {
    // BaseActivity-level fields are filled first, before this activity's own fields.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // This sets ViewCaseSummaryActivity.fileCacheUtil from the second provider, leaving the
    // BaseActivity field set above untouched.
    injectFileCacheUtil(instance, activityFileCacheUtilProvider.get());
    injectFragmentUtil(instance, fragmentUtilProvider.get());
  }

  /**
   * Assigns the field directly, with no null check, so callers can inject just this member.
   */
  public static void injectFileCacheUtil(ViewCaseSummaryActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  /**
   * Replaces fragmentUtil with the argument, null included.
   */
  public static void injectFragmentUtil(ViewCaseSummaryActivity instance,
      FragmentUtil fragmentUtil) {
    instance.fragmentUtil = fragmentUtil;
  }
}
