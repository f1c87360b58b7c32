/*
 * Sets the package-visible sharedPreferences field of EmergencyCaseListFragment. injectMembers
 * takes a value from the provider and hands it to the static injectSharedPreferences, which can
 * also be called directly with a ready value.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects LanbedexSharedPreferences into the fragment's sharedPreferences field. A fresh value is
 * taken from the provider on every injectMembers call.
 */
public final class EmergencyCaseListFragment_MembersInjector implements MembersInjector<EmergencyCaseListFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public EmergencyCaseListFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<EmergencyCaseListFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new EmergencyCaseListFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(EmergencyCaseListFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(EmergencyCaseListFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    // A direct field write, so the fragment's field must stay non-private and in this package.
    instance.sharedPreferences = sharedPreferences;
  }
}
