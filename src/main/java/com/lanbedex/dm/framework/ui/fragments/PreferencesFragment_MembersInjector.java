/*
 * Dagger members injector for PreferencesFragment. On each injectMembers call it takes one
 * instance from the provider and assigns it through the static helper, which the generated
 * component can also call on its own.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies a LanbedexSharedPreferences from the provider into the fragment's field; onCreatePreferences
 * relies on this before it reads any preference.
 */
public final class PreferencesFragment_MembersInjector implements MembersInjector<PreferencesFragment> {
  /**
   * Holds the provider for the injected helper.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public PreferencesFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<PreferencesFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new PreferencesFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(PreferencesFragment instance) {
    // get is called on every injection, so whether fragments share one instance depends on the
    // provider's scope.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(PreferencesFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    // Plain field assignment needs the fragment's field to be non-private and in this same
    // package.
    instance.sharedPreferences = sharedPreferences;
  }
}
