/*
 * Dagger factory that builds a new DocumentFilterPreference on every get(), passing its
 * constructor whatever the LanbedexSharedPreferences provider returns at that moment. create()
 * wraps a provider, while newInstance() lets callers that already hold the preferences skip the
 * provider entirely.
 */
package com.lanbedex.dm.framework.documents;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentFilterPreference_Factory implements Factory<DocumentFilterPreference> {
  private final Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider;

  public DocumentFilterPreference_Factory(
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    this.lanbedexSharedPreferencesProvider = lanbedexSharedPreferencesProvider;
  }

  @Override
  public DocumentFilterPreference get() {
    // The provider is queried here rather than in the constructor, so the preferences object is
    // not needed until the first request.
    return newInstance(lanbedexSharedPreferencesProvider.get());
  }

  public static DocumentFilterPreference_Factory create(
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    return new DocumentFilterPreference_Factory(lanbedexSharedPreferencesProvider);
  }

  public static DocumentFilterPreference newInstance(
      LanbedexSharedPreferences lanbedexSharedPreferences) {
    return new DocumentFilterPreference(lanbedexSharedPreferences);
  }
}
