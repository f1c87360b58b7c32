/*
 * Adapts the module's provideBaseMenuUtil to Dagger's Factory interface with no other
 * dependencies. Each get() calls the module again.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.utils.BaseMenuUtil;

import dagger.internal.Factory;

public final class LanbedexModule_ProvideBaseMenuUtilFactory implements Factory<BaseMenuUtil> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideBaseMenuUtilFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public BaseMenuUtil get() {
    return provideBaseMenuUtil(module);
  }

  public static LanbedexModule_ProvideBaseMenuUtilFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideBaseMenuUtilFactory(module);
  }

  public static BaseMenuUtil provideBaseMenuUtil(LanbedexModule instance) {
    // No null check is applied, so whatever the module returns, null included, goes to the
    // injection site unchanged.
    return instance.provideBaseMenuUtil();
  }
}
