/*
 * Dagger factory that hands out the XFormRelatableLoader provided by LanbedexModule. Both get()
 * and the static path end in xFormRelatableLoader, which calls the module method on every request,
 * so nothing is cached here.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.data.XFormRelatableLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_XFormRelatableLoaderFactory implements Factory<XFormRelatableLoader> {
  private final LanbedexModule module;

  public LanbedexModule_XFormRelatableLoaderFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public XFormRelatableLoader get() {
    return xFormRelatableLoader(module);
  }

  public static LanbedexModule_XFormRelatableLoaderFactory create(LanbedexModule module) {
    return new LanbedexModule_XFormRelatableLoaderFactory(module);
  }

  public static XFormRelatableLoader xFormRelatableLoader(LanbedexModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, so a null loader fails at
    // this point rather than later where the loader is used.
    return Preconditions.checkNotNullFromProvides(instance.xFormRelatableLoader());
  }
}
