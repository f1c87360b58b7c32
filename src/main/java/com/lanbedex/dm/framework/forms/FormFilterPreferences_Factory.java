/*
 * Dagger factory for FormFilterPreferences. get() takes a LanbedexSharedPreferences from the
 * provider and passes it to newInstance, which calls the @Inject constructor; create wraps a
 * provider in a new factory.
 */
package com.lanbedex.dm.framework.forms;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds FormFilterPreferences from its injected LanbedexSharedPreferences.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FormFilterPreferences_Factory implements Factory<FormFilterPreferences> {
  private final Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider;

  public FormFilterPreferences_Factory(
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    this.lanbedexSharedPreferencesProvider = lanbedexSharedPreferencesProvider;
  }

  @Override
  public FormFilterPreferences get() {
    // Each get() builds a new instance, but all of them read and write the same shared
    // preferences.
    return newInstance(lanbedexSharedPreferencesProvider.get());
  }

  public static FormFilterPreferences_Factory create(
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    return new FormFilterPreferences_Factory(lanbedexSharedPreferencesProvider);
  }

  // The constructor reads the show-notes default once, so an existing instance keeps that value.
  public static FormFilterPreferences newInstance(LanbedexSharedPreferences lanbedexSharedPreferences) {
    return new FormFilterPreferences(lanbedexSharedPreferences);
  }
}
