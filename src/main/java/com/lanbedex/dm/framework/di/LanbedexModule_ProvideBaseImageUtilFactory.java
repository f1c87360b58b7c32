/*
 * Exposes the module's provideBaseImageUtil as a dependency-free Dagger Factory. Each get()
 * delegates straight to the static method, which calls the module again.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.utils.BaseImageUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_ProvideBaseImageUtilFactory implements Factory<BaseImageUtil> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideBaseImageUtilFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public BaseImageUtil get() {
    return provideBaseImageUtil(module);
  }

  public static LanbedexModule_ProvideBaseImageUtilFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideBaseImageUtilFactory(module);
  }

  public static BaseImageUtil provideBaseImageUtil(LanbedexModule instance) {
    // Null from the module is rejected with a NullPointerException, so every injected
    // BaseImageUtil is non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseImageUtil());
  }
}
