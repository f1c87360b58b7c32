/*
 * Supplies the Application from LanbedexModule to the Dagger graph. Both get() and the static
 * application() go through checkNotNullFromProvides, so a module built with a null Application
 * throws a NullPointerException when the binding is requested instead of injecting null.
 */
package com.lanbedex.dm.framework.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_ApplicationFactory implements Factory<Application> {
  private final LanbedexModule module;

  public LanbedexModule_ApplicationFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return application(module);
  }

  public static LanbedexModule_ApplicationFactory create(LanbedexModule module) {
    return new LanbedexModule_ApplicationFactory(module);
  }

  public static Application application(LanbedexModule module) {
    return Preconditions.checkNotNullFromProvides(module.application());
  }
}
