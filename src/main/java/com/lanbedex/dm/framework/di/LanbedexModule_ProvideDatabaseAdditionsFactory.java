/*
 * Adapts the module's provideDatabaseAdditions to Dagger's Factory interface. It takes nothing
 * from other providers and calls the module on each get().
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.db.DatabaseAdditions;

import dagger.internal.Factory;

public final class LanbedexModule_ProvideDatabaseAdditionsFactory implements Factory<DatabaseAdditions> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideDatabaseAdditionsFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public DatabaseAdditions get() {
    return provideDatabaseAdditions(module);
  }

  public static LanbedexModule_ProvideDatabaseAdditionsFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideDatabaseAdditionsFactory(module);
  }

  public static DatabaseAdditions provideDatabaseAdditions(LanbedexModule instance) {
    // No null check: a null DatabaseAdditions from the module is passed through unchanged.
    return instance.provideDatabaseAdditions();
  }
}
