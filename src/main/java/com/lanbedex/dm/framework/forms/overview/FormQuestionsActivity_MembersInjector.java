/*
 * Injects FormQuestionsActivity's fields from Dagger providers. injectMembers first fills the base
 * activity's fields through BaseActivity_MembersInjector, then this class's own five fields,
 * calling each provider once per injection. The activity and its base class each have a
 * fileCacheUtil, so two providers of the same type are kept, one for each field. The static inject
 * methods write the activity's fields directly, so those fields must stay visible within this
 * package.
 */
package com.lanbedex.dm.framework.forms.overview;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.raltalor.collect.android.logic.FormHelpPreference;

public final class FormQuestionsActivity_MembersInjector implements MembersInjector<FormQuestionsActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * A second provider of the same type, used for the activity's own fileCacheUtil rather than the
   * base class field.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  private final Provider<FormFilterPreferences> formFilterPreferencesProvider;

  private final Provider<FormHelpPreference> formHelpPreferenceProvider;

  private final Provider<FormOverviewSession> formOverviewSessionProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public FormQuestionsActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<FormFilterPreferences> formFilterPreferencesProvider,
      Provider<FormHelpPreference> formHelpPreferenceProvider,
      Provider<FormOverviewSession> formOverviewSessionProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
    this.formFilterPreferencesProvider = formFilterPreferencesProvider;
    this.formHelpPreferenceProvider = formHelpPreferenceProvider;
    this.formOverviewSessionProvider = formOverviewSessionProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Takes arguments in the same order as the constructor. The order of the two fileCacheUtil
   * providers decides which field each one fills.
   */
  public static MembersInjector<FormQuestionsActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<FormFilterPreferences> formFilterPreferencesProvider,
      Provider<FormHelpPreference> formHelpPreferenceProvider,
      Provider<FormOverviewSession> formOverviewSessionProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new FormQuestionsActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, fileCacheUtilProvider2, formFilterPreferencesProvider, formHelpPreferenceProvider, formOverviewSessionProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(FormQuestionsActivity instance) {
    // Base class fields are filled first, then the subclass's. Whether get returns a shared or a
    // new instance depends on how each binding is scoped.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // Writes the activity's own fileCacheUtil, the one getBaseFileCacheUtil returns. This is
    // separate from the base class field set just above.
    injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
    injectFormFilterPreferences(instance, formFilterPreferencesProvider.get());
    injectFormHelpPreference(instance, formHelpPreferenceProvider.get());
    injectFormOverviewSession(instance, formOverviewSessionProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectFileCacheUtil(FormQuestionsActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectFormFilterPreferences(FormQuestionsActivity instance,
      FormFilterPreferences formFilterPreferences) {
    instance.formFilterPreferences = formFilterPreferences;
  }

  public static void injectFormHelpPreference(FormQuestionsActivity instance,
      FormHelpPreference formHelpPreference) {
    instance.formHelpPreference = formHelpPreference;
  }

  public static void injectFormOverviewSession(FormQuestionsActivity instance,
      FormOverviewSession formOverviewSession) {
    instance.formOverviewSession = formOverviewSession;
  }

  public static void injectAnalyticsTracker(FormQuestionsActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
