/*
 * Dagger members injector that fills VisitPanelFragment's sharedPreferences field; injectMembers
 * takes a value from the provider on each call and writes it through the static helper.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitPanelFragment_MembersInjector implements MembersInjector<VisitPanelFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public VisitPanelFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<VisitPanelFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new VisitPanelFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(VisitPanelFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private and reachable from this package;
   * a caller can also pass a value in directly.
   */
  public static void injectSharedPreferences(VisitPanelFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
