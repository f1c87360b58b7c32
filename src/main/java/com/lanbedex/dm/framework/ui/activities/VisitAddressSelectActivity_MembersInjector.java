/*
 * Fills the dependency fields of a VisitAddressSelectActivity from five providers held since
 * construction. The constructor, or create, captures the providers. injectMembers then calls get()
 * on each one once. It sets the three fields handled by BaseActivity_MembersInjector first, then
 * the activity's own fileCacheUtil and serverRequestUtil through the static inject methods. Each
 * static inject method assigns a single field and can also be called directly with a value that
 * already exists.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitAddressSelectActivity_MembersInjector implements MembersInjector<VisitAddressSelectActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Kept apart from fileCacheUtilProvider: this one feeds the activity's own fileCacheUtil field,
   * while the first feeds the field set by BaseActivity_MembersInjector.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public VisitAddressSelectActivity_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider2, Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface. Arguments must follow the
   * constructor's order, because the two BaseFileCacheUtil providers share a type and the compiler
   * would not catch a swap.
   */
  public static MembersInjector<VisitAddressSelectActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new VisitAddressSelectActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, fileCacheUtilProvider2, serverRequestUtilProvider);

  }

  @Override
  public void injectMembers(VisitAddressSelectActivity instance) {
    // Base-class fields are set before the activity's own, and each provider is asked for a value
    // once per call.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectFileCacheUtil(VisitAddressSelectActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectServerRequestUtil(VisitAddressSelectActivity instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
