/*
 * Fills a PersonActivity's injected fields for Dagger from four providers given at construction.
 * injectMembers first sets the three BaseActivity fields through BaseActivity_MembersInjector. It
 * then sets PersonActivity's own fileCacheUtil field, the value later returned by
 * getBaseFileCacheUtil. That value comes from a separate provider from the base-level file cache.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonActivity_MembersInjector implements MembersInjector<PersonActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Feeds PersonActivity.fileCacheUtil, as opposed to the base-level file cache fed by
   * fileCacheUtilProvider.
   */
  private final Provider<BaseFileCacheUtil> ownFileCacheUtilProvider;

  public PersonActivity_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> ownFileCacheUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.ownFileCacheUtilProvider = ownFileCacheUtilProvider;
  }

  /**
   * The two BaseFileCacheUtil providers share a type, so a swapped argument order still compiles
   * but sends the values to the wrong fields.
   */
  public static MembersInjector<PersonActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> ownFileCacheUtilProvider) {
    return new PersonActivity_MembersInjector(
        sharedPreferencesProvider,
        logoutRequestUtilProvider,
        fileCacheUtilProvider,
        ownFileCacheUtilProvider);
  }

  @Override
  public void injectMembers(PersonActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // Runs after the base-level setters, so PersonActivity's own field is the last one assigned.
    injectFileCacheUtil(instance, ownFileCacheUtilProvider.get());
  }

  public static void injectFileCacheUtil(PersonActivity instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
