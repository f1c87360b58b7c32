/*
 * Dagger MembersInjector that fills a FormQuestionsFilterActivity's fields. injectMembers first
 * sets the three base-class fields through BaseActivity_MembersInjector, then this class's own
 * fileCacheUtil and formFilterPreferences. Two separate BaseFileCacheUtil providers exist because
 * the base class and this activity each declare their own fileCacheUtil field: the first provider
 * fills the base-class field and the second fills the activity's.
 */
package com.lanbedex.dm.framework.forms;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormQuestionsFilterActivity_MembersInjector implements MembersInjector<FormQuestionsFilterActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  private final Provider<FormFilterPreferences> formFilterPreferencesProvider;

  /**
   * The providers are only stored here; none is queried until injectMembers calls get(), and the
   * providers themselves decide whether each call yields a shared or a new instance.
   */
  public FormQuestionsFilterActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<FormFilterPreferences> formFilterPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
    this.formFilterPreferencesProvider = formFilterPreferencesProvider;
  }

  public static MembersInjector<FormQuestionsFilterActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<FormFilterPreferences> formFilterPreferencesProvider) {
    return new FormQuestionsFilterActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, fileCacheUtilProvider2, formFilterPreferencesProvider);
  }

  @Override
  public void injectMembers(FormQuestionsFilterActivity instance) {
    // Base-class fields are injected before the subclass fields, so everything inherited is set by
    // the time the activity's own fields are.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
    injectFormFilterPreferences(instance, formFilterPreferencesProvider.get());
  }

  /**
   * These write the fields directly, which is why the activity's injected fields are not private
   * and this injector sits in the same package.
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
