/*
 * Supplies Context from LanbedexModule.context(), which returns the module's Application, asks the
 * module again on each get(), and throws through checkNotNullFromProvides if that Application is
 * null.
 */
package com.lanbedex.dm.framework.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_ContextFactory implements Factory<Context> {
  private final LanbedexModule module;

  public LanbedexModule_ContextFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return context(module);
  }

  public static LanbedexModule_ContextFactory create(LanbedexModule module) {
    return new LanbedexModule_ContextFactory(module);
  }

  public static Context context(LanbedexModule module) {
    return Preconditions.checkNotNullFromProvides(module.context());
  }
}
