/*
 * Supplies a CustomActionBarUtilStrategy by delegating to the module's
 * provideCustomActionBarStrategy. It has no other dependencies, and each get() calls the module
 * again. The static method also serves callers that need the strategy outside a Provider.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.utils.CustomActionBarUtilStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_ProvideCustomActionBarStrategyFactory implements Factory<CustomActionBarUtilStrategy> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideCustomActionBarStrategyFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public CustomActionBarUtilStrategy get() {
    return provideCustomActionBarStrategy(module);
  }

  public static LanbedexModule_ProvideCustomActionBarStrategyFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideCustomActionBarStrategyFactory(module);
  }

  public static CustomActionBarUtilStrategy provideCustomActionBarStrategy(LanbedexModule instance) {
    // A null strategy from the module causes a NullPointerException here, so injected strategies
    // are never null.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomActionBarStrategy());
  }
}
