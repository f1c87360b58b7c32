/*
 * Wraps the module's provideLanbedexSharedPreferences as a dependency-free Dagger Factory. Several
 * factories in this package take a Provider of this wrapper. Because each get() calls the module
 * again, whether they all see one wrapper depends on the module or on a caching provider placed
 * around this factory.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the LanbedexSharedPreferences wrapper, which other factories here take as input. It
 * keeps no cache itself.
 */
public final class LanbedexModule_ProvideLanbedexSharedPreferencesFactory implements Factory<LanbedexSharedPreferences> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideLanbedexSharedPreferencesFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public LanbedexSharedPreferences get() {
    return provideLanbedexSharedPreferences(module);
  }

  public static LanbedexModule_ProvideLanbedexSharedPreferencesFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideLanbedexSharedPreferencesFactory(module);
  }

  public static LanbedexSharedPreferences provideLanbedexSharedPreferences(LanbedexModule instance) {
    // A null wrapper from the module is turned into a NullPointerException, so consumers can use
    // the wrapper without null checks.
    return Preconditions.checkNotNullFromProvides(instance.provideLanbedexSharedPreferences());
  }
}
