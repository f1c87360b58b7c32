/*
 * Binds a plain String from the module's provideMainClass, taking no other dependencies. Each
 * get() asks the module again.
 */
package com.lanbedex.dm.framework.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_ProvideMainClassFactory implements Factory<String> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideMainClassFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideMainClass(module);
  }

  public static LanbedexModule_ProvideMainClassFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideMainClassFactory(module);
  }

  public static String provideMainClass(LanbedexModule instance) {
    // A null String from the module fails with a NullPointerException, so injected values are
    // always non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideMainClass());
  }
}
