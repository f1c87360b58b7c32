/*
 * Delivers a TransferredCaseLoader by calling the module's transferredCaseLoader method. The
 * factory needs no other bindings and repeats the module call on every get().
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.json.TransferredCaseLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_TransferredCaseLoaderFactory implements Factory<TransferredCaseLoader> {
  private final LanbedexModule module;

  public LanbedexModule_TransferredCaseLoaderFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public TransferredCaseLoader get() {
    return transferredCaseLoader(module);
  }

  public static LanbedexModule_TransferredCaseLoaderFactory create(LanbedexModule module) {
    return new LanbedexModule_TransferredCaseLoaderFactory(module);
  }

  public static TransferredCaseLoader transferredCaseLoader(LanbedexModule instance) {
    // A null loader from the module fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.transferredCaseLoader());
  }
}
