/*
 * Dagger factory that builds a ScannerFlashPreferences from a SharedPreferences provider. get()
 * asks the provider for a fresh value on every call and returns a new object. newInstance builds
 * one from a SharedPreferences the caller already holds.
 */
package com.lanbedex.citizenframeworklib.scanner;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScannerFlashPreferences_Factory implements Factory<ScannerFlashPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  public ScannerFlashPreferences_Factory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ScannerFlashPreferences get() {
    return newInstance(preferencesProvider.get());
  }

  public static ScannerFlashPreferences_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new ScannerFlashPreferences_Factory(preferencesProvider);
  }

  public static ScannerFlashPreferences newInstance(SharedPreferences preferences) {
    return new ScannerFlashPreferences(preferences);
  }
}
