/*
 * Wraps the module's provideUploadHandlerGroup as a Dagger Factory with no other dependencies.
 * Each get() calls the module afresh, so any sharing of one group must come from the module or an
 * outer scope.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_ProvideUploadHandlerGroupFactory implements Factory<UploadHandlerGroup> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideUploadHandlerGroupFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public UploadHandlerGroup get() {
    return provideUploadHandlerGroup(module);
  }

  public static LanbedexModule_ProvideUploadHandlerGroupFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideUploadHandlerGroupFactory(module);
  }

  public static UploadHandlerGroup provideUploadHandlerGroup(LanbedexModule instance) {
    // A null group from the module is rejected with a NullPointerException, so injected groups are
    // non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideUploadHandlerGroup());
  }
}
