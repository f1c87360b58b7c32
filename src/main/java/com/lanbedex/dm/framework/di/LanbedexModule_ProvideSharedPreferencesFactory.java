/*
 * Gets the android SharedPreferences by first resolving the LanbedexSharedPreferences wrapper and
 * then passing it to the module. Asking for SharedPreferences therefore always triggers the
 * wrapper's provider on each get(). Callers that already hold a wrapper can call the static method
 * and skip that provider. Nothing is cached, so repeated get() calls repeat both steps.
 */
package com.lanbedex.dm.framework.di;

import android.content.SharedPreferences;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for android SharedPreferences, built from the LanbedexSharedPreferences wrapper that comes
 * from its own provider.
 */
public final class LanbedexModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final LanbedexModule module;

  private final Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider;

  public LanbedexModule_ProvideSharedPreferencesFactory(LanbedexModule module,
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    this.module = module;
    this.lanbedexSharedPreferencesProvider = lanbedexSharedPreferencesProvider;
  }

  @Override
  public SharedPreferences get() {
    // The wrapper provider is resolved before the module is called, so any failure in building the
    // wrapper surfaces before provideSharedPreferences runs.
    return provideSharedPreferences(module, lanbedexSharedPreferencesProvider.get());
  }

  public static LanbedexModule_ProvideSharedPreferencesFactory create(LanbedexModule module,
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    return new LanbedexModule_ProvideSharedPreferencesFactory(module, lanbedexSharedPreferencesProvider);
  }

  public static SharedPreferences provideSharedPreferences(LanbedexModule instance,
      LanbedexSharedPreferences lanbedexSharedPreferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null
    // SharedPreferences.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(lanbedexSharedPreferences));
  }
}
