/*
 * Dagger MembersInjector that sets PersonDetailsFragment's sharedPreferences field. Each
 * injectMembers call takes one value from the provider given at construction and assigns it
 * through the static injectSharedPreferences. That method writes the package-private field
 * directly, which is why it lives in the fragment's package.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonDetailsFragment_MembersInjector implements MembersInjector<PersonDetailsFragment> {

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public PersonDetailsFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<PersonDetailsFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new PersonDetailsFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(PersonDetailsFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(PersonDetailsFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
