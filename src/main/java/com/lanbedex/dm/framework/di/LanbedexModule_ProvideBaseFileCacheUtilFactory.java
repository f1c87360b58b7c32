/*
 * Turns the module's no-argument provideBaseFileCacheUtil into a Dagger Factory with no
 * dependencies of its own. Every get() calls the module afresh, so any sharing of one instance
 * depends on the module or an outer scope.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_ProvideBaseFileCacheUtilFactory implements Factory<BaseFileCacheUtil> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideBaseFileCacheUtilFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public BaseFileCacheUtil get() {
    return provideBaseFileCacheUtil(module);
  }

  public static LanbedexModule_ProvideBaseFileCacheUtilFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideBaseFileCacheUtilFactory(module);
  }

  public static BaseFileCacheUtil provideBaseFileCacheUtil(LanbedexModule instance) {
    // A null result fails here with a NullPointerException instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseFileCacheUtil());
  }
}
