/*
 * Injects a BaseMasterDetailActivity by reusing BaseActivity_MembersInjector for the three
 * inherited fields and setting menuUtil itself. Providers are stored once and asked for a value on
 * each injectMembers call. The static injectMenuUtil is also called by
 * CasesSearchResultsActivity_MembersInjector to fill the same field on that subclass.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMasterDetailActivity_MembersInjector implements MembersInjector<BaseMasterDetailActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * The only provider whose value this injector writes directly rather than handing to
   * BaseActivity_MembersInjector.
   */
  private final Provider<BaseMenuUtil> menuUtilProvider;

  public BaseMasterDetailActivity_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<BaseMenuUtil> menuUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.menuUtilProvider = menuUtilProvider;
  }

  /**
   * Static factory equal to the constructor, returning the injector under its MembersInjector
   * interface.
   */
  public static MembersInjector<BaseMasterDetailActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseMenuUtil> menuUtilProvider) {
    return new BaseMasterDetailActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, menuUtilProvider);
  }

  @Override
  public void injectMembers(BaseMasterDetailActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // Runs after the base-class setters; each setter targets a different field, so the order does
    // not change the result.
    injectMenuUtil(instance, menuUtilProvider.get());
  }

  /**
   * Takes the value rather than a provider, so the subclass injector can pass its own provider's
   * result into this inherited field.
   */
  public static void injectMenuUtil(BaseMasterDetailActivity instance, BaseMenuUtil menuUtil) {
    instance.menuUtil = menuUtil;
  }
}
