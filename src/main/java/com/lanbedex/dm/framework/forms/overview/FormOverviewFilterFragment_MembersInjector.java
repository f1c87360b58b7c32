/*
 * Dagger members injector that sets the filter fragment's formFilterPreferences field.
 * injectMembers asks the provider for a value on every call, and the static
 * injectFormFilterPreferences also lets components assign the field directly. Both write the field
 * without a setter, so the field must not be private.
 */
package com.lanbedex.dm.framework.forms.overview;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormOverviewFilterFragment_MembersInjector implements MembersInjector<FormOverviewFilterFragment> {
  private final Provider<FormFilterPreferences> formFilterPreferencesProvider;

  public FormOverviewFilterFragment_MembersInjector(
      Provider<FormFilterPreferences> formFilterPreferencesProvider) {
    this.formFilterPreferencesProvider = formFilterPreferencesProvider;
  }

  public static MembersInjector<FormOverviewFilterFragment> create(
      Provider<FormFilterPreferences> formFilterPreferencesProvider) {
    return new FormOverviewFilterFragment_MembersInjector(formFilterPreferencesProvider);
  }

  @Override
  public void injectMembers(FormOverviewFilterFragment instance) {
    injectFormFilterPreferences(instance, formFilterPreferencesProvider.get());
  }

  public static void injectFormFilterPreferences(FormOverviewFilterFragment instance,
      FormFilterPreferences formFilterPreferences) {
    instance.formFilterPreferences = formFilterPreferences;
  }
}
