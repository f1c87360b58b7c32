/*
 * Exposes the module's screenNavigator method to Dagger as a Factory of ScreenNavigator. It has no
 * other inputs, and every get() calls the module again.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.ui.ScreenNavigator;

import dagger.internal.Factory;

public final class LanbedexModule_ScreenNavigatorFactory implements Factory<ScreenNavigator> {
  private final LanbedexModule module;

  public LanbedexModule_ScreenNavigatorFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public ScreenNavigator get() {
    return screenNavigator(module);
  }

  public static LanbedexModule_ScreenNavigatorFactory create(LanbedexModule module) {
    return new LanbedexModule_ScreenNavigatorFactory(module);
  }

  public static ScreenNavigator screenNavigator(LanbedexModule instance) {
    // The module's result is returned as is, so a null ScreenNavigator would reach the injection
    // site unchanged.
    return instance.screenNavigator();
  }
}
