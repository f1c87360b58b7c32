/*
 * Supplies a PasswordConfirmationActivity with its dependencies via Dagger's MembersInjector. Four
 * providers are stored at construction, and each is asked once for a value every time
 * injectMembers runs. Three values go to fields inherited from BaseActivity through
 * BaseActivity_MembersInjector. The last goes into the activity's own fileCacheUtil field, which
 * is the value getBaseFileCacheUtil returns.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordConfirmationActivity_MembersInjector implements MembersInjector<PasswordConfirmationActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Second BaseFileCacheUtil provider: it feeds the fileCacheUtil field declared on
   * PasswordConfirmationActivity, while fileCacheUtilProvider feeds the field set through
   * BaseActivity_MembersInjector.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilDirectProvider;

  public PasswordConfirmationActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilDirectProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.fileCacheUtilDirectProvider = fileCacheUtilDirectProvider;
  }

  public static MembersInjector<PasswordConfirmationActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilDirectProvider) {
    return new PasswordConfirmationActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, fileCacheUtilDirectProvider);
  }

  @Override
  public void injectMembers(PasswordConfirmationActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // Runs after the base-class calls. The two fileCacheUtil fields are filled from separate get()
    // calls, so they hold the same object only if the binding returns one.
    injectFileCacheUtil(instance, fileCacheUtilDirectProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private and in this package.
   */
  public static void injectFileCacheUtil(PasswordConfirmationActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
