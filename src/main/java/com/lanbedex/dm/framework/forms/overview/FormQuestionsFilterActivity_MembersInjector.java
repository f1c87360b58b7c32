/*
 * Fills the injected fields of FormQuestionsFilterActivity from Dagger providers. injectMembers
 * first fills three base-class fields through the static helpers of BaseActivity_MembersInjector,
 * then this class's own fileCacheUtil and formFilterPreferences. Each provider's get is called
 * once per injectMembers call, so whether instances are shared depends on the scope the component
 * binds them with.
 */
package com.lanbedex.dm.framework.forms.overview;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormQuestionsFilterActivity_MembersInjector implements MembersInjector<FormQuestionsFilterActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  /**
   * Feeds the base-class file cache field set through BaseActivity_MembersInjector.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Feeds the activity's own fileCacheUtil field, the one getBaseFileCacheUtil returns; it is kept
   * apart from fileCacheUtilProvider above.
   */
  private final Provider<BaseFileCacheUtil> baseFileCacheUtilProvider;

  private final Provider<FormFilterPreferences> formFilterPreferencesProvider;

  public FormQuestionsFilterActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<FormFilterPreferences> formFilterPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.baseFileCacheUtilProvider = baseFileCacheUtilProvider;
    this.formFilterPreferencesProvider = formFilterPreferencesProvider;
  }

  /**
   * Static factory equal to the constructor; arguments must keep the same order, with the
   * base-class file cache provider before the subclass one.
   */
  public static MembersInjector<FormQuestionsFilterActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<FormFilterPreferences> formFilterPreferencesProvider) {
    return new FormQuestionsFilterActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, baseFileCacheUtilProvider, formFilterPreferencesProvider);
  }

  @Override
  public void injectMembers(FormQuestionsFilterActivity instance) {
    // Base-class fields are written first and the subclass fields last, following the class
    // hierarchy from superclass down.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectFileCacheUtil(instance, baseFileCacheUtilProvider.get());
    injectFormFilterPreferences(instance, formFilterPreferencesProvider.get());
  }

  /**
   * Writes the package-private field directly, so this helper must stay in the activity's package.
   */
  public static void injectFileCacheUtil(FormQuestionsFilterActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectFormFilterPreferences(FormQuestionsFilterActivity instance,
      FormFilterPreferences formFilterPreferences) {
    instance.formFilterPreferences = formFilterPreferences;
  }
}
