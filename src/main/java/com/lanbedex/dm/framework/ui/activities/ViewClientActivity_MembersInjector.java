/*
 * Fills the injectable fields of a ViewClientActivity from four providers. Three of them feed
 * fields declared in BaseActivity, written through that class's helper methods, and one feeds this
 * class's own fileCacheUtil. Each injectMembers call asks every provider once, writing the base
 * fields first and the subclass field last.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewClientActivity_MembersInjector implements MembersInjector<ViewClientActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> baseFileCacheUtilProvider;

  /**
   * This is kept apart from baseFileCacheUtilProvider even though both supply BaseFileCacheUtil,
   * because the base class and the subclass each hold their own field of that type.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public ViewClientActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.baseFileCacheUtilProvider = baseFileCacheUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<ViewClientActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new ViewClientActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, baseFileCacheUtilProvider, fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(ViewClientActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, baseFileCacheUtilProvider.get());
    // The subclass field written here is the value getBaseFileCacheUtil returns.
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  public static void injectFileCacheUtil(ViewClientActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    // Direct assignment works because the field is package-private and this class sits in the same
    // package.
    instance.fileCacheUtil = fileCacheUtil;
  }
}
