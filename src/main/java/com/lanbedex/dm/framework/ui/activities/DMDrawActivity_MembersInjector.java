/*
 * Fills the injected fields of a DMDrawActivity from five providers, calling get() on each one
 * once per injectMembers call. The first three set BaseActivity's fields through
 * BaseActivity_MembersInjector, and the last two set the fileCacheUtil and sharedPreferences
 * fields declared in DMDrawActivity itself. Two providers for each of those types are needed
 * because BaseActivity has injection points of the same types.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The providers are held as given and queried only when injectMembers runs.
 */
public final class DMDrawActivity_MembersInjector implements MembersInjector<DMDrawActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider2;

  public DMDrawActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
    this.sharedPreferencesProvider2 = sharedPreferencesProvider2;
  }

  public static MembersInjector<DMDrawActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2) {
    // Static factory with the same argument order as the constructor.
    return new DMDrawActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, fileCacheUtilProvider2, sharedPreferencesProvider2);
  }

  @Override
  public void injectMembers(DMDrawActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // Parent fields are set first, then this class's own fields.
    injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
    injectSharedPreferences(instance, sharedPreferencesProvider2.get());
  }

  /**
   * Writes the package-private field directly, so this injector must stay in the activity's
   * package.
   */
  public static void injectFileCacheUtil(DMDrawActivity instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  /**
   * Sets the activity's own sharedPreferences field, which getCanvasHeight and getCanvasWidth read
   * for fallback sizes.
   */
  public static void injectSharedPreferences(DMDrawActivity instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
