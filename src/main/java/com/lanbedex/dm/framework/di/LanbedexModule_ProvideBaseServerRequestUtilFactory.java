/*
 * Wraps the module's provideBaseServerRequestUtil in a dependency-free Dagger Factory. Each get()
 * calls the module anew, so any reuse of one request util has to come from the module or a scoping
 * wrapper.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_ProvideBaseServerRequestUtilFactory implements Factory<BaseServerRequestUtil> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideBaseServerRequestUtilFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public BaseServerRequestUtil get() {
    return provideBaseServerRequestUtil(module);
  }

  public static LanbedexModule_ProvideBaseServerRequestUtilFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideBaseServerRequestUtilFactory(module);
  }

  public static BaseServerRequestUtil provideBaseServerRequestUtil(LanbedexModule instance) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException at
    // provision time.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseServerRequestUtil());
  }
}
