/*
 * Sets the sharedPreferences field of a FormClientSearchListFragment from a Dagger provider.
 * injectMembers takes a value from the stored provider and assigns it through the static
 * injectSharedPreferences method, which callers can also use directly with a ready value.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormClientSearchListFragment_MembersInjector implements MembersInjector<FormClientSearchListFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public FormClientSearchListFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<FormClientSearchListFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new FormClientSearchListFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FormClientSearchListFragment instance) {
    // A new get() runs on each injection, so whether instances share a value depends on the
    // provider's scope.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(FormClientSearchListFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    // The assignment reaches the field directly, so it must stay visible to this package.
    instance.sharedPreferences = sharedPreferences;
  }
}
