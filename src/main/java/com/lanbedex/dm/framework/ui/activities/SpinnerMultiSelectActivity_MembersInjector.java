/*
 * Dagger members injector that fills the injectable fields of SpinnerMultiSelectActivity from four
 * providers. injectMembers first sets the three BaseActivity fields through
 * BaseActivity_MembersInjector. It then sets the activity's own fileCacheUtil, which hides the
 * base field of the same name and therefore needs a BaseFileCacheUtil provider of its own.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpinnerMultiSelectActivity_MembersInjector implements MembersInjector<SpinnerMultiSelectActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseFileCacheUtil> subFileCacheUtilProvider;

  public SpinnerMultiSelectActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> subFileCacheUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.subFileCacheUtilProvider = subFileCacheUtilProvider;
  }

  /**
   * Static factory taking the providers in the same order as the constructor; the two
   * BaseFileCacheUtil providers share a type, so callers must keep each in its own slot.
   */
  public static MembersInjector<SpinnerMultiSelectActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> subFileCacheUtilProvider) {
    return new SpinnerMultiSelectActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, subFileCacheUtilProvider);
  }

  /**
   * Each call asks every provider again; whether the same object comes back depends on the
   * provider. Base-class fields are written before the subclass field.
   */
  @Override
  public void injectMembers(SpinnerMultiSelectActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectFileCacheUtil(instance, subFileCacheUtilProvider.get());
  }

  /**
   * Writes the package-private field directly, which requires this class to be in the activity's
   * package.
   */
  public static void injectFileCacheUtil(SpinnerMultiSelectActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
