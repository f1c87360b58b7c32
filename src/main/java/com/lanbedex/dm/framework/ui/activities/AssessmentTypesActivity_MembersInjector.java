/*
 * Fills the injectable fields of an AssessmentTypesActivity from five providers. BaseActivity's
 * three fields are set first, then the shared preferences through the BaseFormTypesActivity
 * helper, then the activity's own fileCacheUtil. LanbedexSharedPreferences and BaseFileCacheUtil
 * are each requested from two separate providers, one for each field that needs them. Each
 * provider's get() runs once per injectMembers call.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.forms.BaseFormTypesActivity_MembersInjector;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssessmentTypesActivity_MembersInjector implements MembersInjector<AssessmentTypesActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Its value goes to the field set by BaseFormTypesActivity_MembersInjector, not to
   * BaseActivity's field.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider2;

  /**
   * Feeds the fileCacheUtil field declared on AssessmentTypesActivity itself, which
   * getBaseFileCacheUtil returns.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  public AssessmentTypesActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.sharedPreferencesProvider2 = sharedPreferencesProvider2;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
  }

  public static MembersInjector<AssessmentTypesActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2) {
    // The argument order matches the constructor. Two pairs share a type, so a swap compiles but
    // fills the wrong fields.
    return new AssessmentTypesActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, sharedPreferencesProvider2, fileCacheUtilProvider2);
  }

  @Override
  public void injectMembers(AssessmentTypesActivity instance) {
    // Fields are filled from the base class down, so the subclass's own field is set last.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    BaseFormTypesActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider2.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
  }

  /**
   * Direct setter for the activity's own fileCacheUtil, usable without a provider.
   */
  public static void injectFileCacheUtil(AssessmentTypesActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
