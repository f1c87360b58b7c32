/*
 * Fills the injectable fields of a FormTypesActivity from five providers. injectMembers sets
 * BaseActivity's three fields, then BaseFormTypesActivity's shared preferences, then the
 * activity's own fileCacheUtil. Each class's fields are filled by the helper of the class that
 * declares them, and each provider is asked once per call.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.forms.BaseFormTypesActivity_MembersInjector;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormTypesActivity_MembersInjector implements MembersInjector<FormTypesActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider2;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  /**
   * Two pairs of parameters share a type, so callers must keep this order. A swap compiles but
   * sends a value to another class's field.
   */
  public FormTypesActivity_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<LanbedexSharedPreferences> sharedPreferencesProvider2, Provider<BaseFileCacheUtil> fileCacheUtilProvider2) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.sharedPreferencesProvider2 = sharedPreferencesProvider2;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
  }

  public static MembersInjector<FormTypesActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<LanbedexSharedPreferences> sharedPreferencesProvider2, Provider<BaseFileCacheUtil> fileCacheUtilProvider2) {
    return new FormTypesActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, sharedPreferencesProvider2, fileCacheUtilProvider2);
  }

  @Override
  public void injectMembers(FormTypesActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // The second shared-preferences provider serves the field set by BaseFormTypesActivity's
    // injector, while the first serves BaseActivity's.
    BaseFormTypesActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider2.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
  }

  /**
   * Writes the field reached through a FormTypesActivity reference, which is the one
   * getBaseFileCacheUtil returns. It is static so it can run without an injector instance.
   */
  public static void injectFileCacheUtil(FormTypesActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
