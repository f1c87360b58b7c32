/*
 * Dagger members injector that fills four fields of FormOverviewFragment: a file cache helper, the
 * filter preferences, the help preference and the overview session. injectMembers asks each
 * provider for a value on every call and assigns the values in a fixed order through the static
 * inject methods. Components can also call those methods one at a time. The fields are written
 * directly, so they must not be private.
 */
package com.lanbedex.dm.framework.forms.overview;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.raltalor.collect.android.logic.FormHelpPreference;

public final class FormOverviewFragment_MembersInjector implements MembersInjector<FormOverviewFragment> {
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<FormFilterPreferences> formFilterPreferencesProvider;

  private final Provider<FormHelpPreference> formHelpPreferenceProvider;

  private final Provider<FormOverviewSession> formOverviewSessionProvider;

  /**
   * The providers are only stored here; no dependency is obtained until injectMembers runs.
   */
  public FormOverviewFragment_MembersInjector(Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<FormFilterPreferences> formFilterPreferencesProvider,
      Provider<FormHelpPreference> formHelpPreferenceProvider,
      Provider<FormOverviewSession> formOverviewSessionProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.formFilterPreferencesProvider = formFilterPreferencesProvider;
    this.formHelpPreferenceProvider = formHelpPreferenceProvider;
    this.formOverviewSessionProvider = formOverviewSessionProvider;
  }

  public static MembersInjector<FormOverviewFragment> create(
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<FormFilterPreferences> formFilterPreferencesProvider,
      Provider<FormHelpPreference> formHelpPreferenceProvider,
      Provider<FormOverviewSession> formOverviewSessionProvider) {
    return new FormOverviewFragment_MembersInjector(fileCacheUtilProvider, formFilterPreferencesProvider, formHelpPreferenceProvider, formOverviewSessionProvider);
  }

  @Override
  public void injectMembers(FormOverviewFragment instance) {
    // Whether two fragments share one object depends on how each provider is scoped.
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectFormFilterPreferences(instance, formFilterPreferencesProvider.get());
    injectFormHelpPreference(instance, formHelpPreferenceProvider.get());
    injectFormOverviewSession(instance, formOverviewSessionProvider.get());
  }

  /**
   * Assigns the given value with no check, so a later call replaces a field that was already
   * injected.
   */
  public static void injectFileCacheUtil(FormOverviewFragment instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectFormFilterPreferences(FormOverviewFragment instance,
      FormFilterPreferences formFilterPreferences) {
    instance.formFilterPreferences = formFilterPreferences;
  }

  public static void injectFormHelpPreference(FormOverviewFragment instance,
      FormHelpPreference formHelpPreference) {
    instance.formHelpPreference = formHelpPreference;
  }

  public static void injectFormOverviewSession(FormOverviewFragment instance,
      FormOverviewSession formOverviewSession) {
    instance.formOverviewSession = formOverviewSession;
  }
}
