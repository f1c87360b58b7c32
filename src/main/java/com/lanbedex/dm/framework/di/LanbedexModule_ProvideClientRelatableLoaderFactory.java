/*
 * Lets Dagger obtain a ClientRelatableLoader by calling the module's provideClientRelatableLoader.
 * The factory needs no other bindings and repeats the module call on every get().
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.json.ClientRelatableLoader;

import dagger.internal.Factory;

public final class LanbedexModule_ProvideClientRelatableLoaderFactory implements Factory<ClientRelatableLoader> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideClientRelatableLoaderFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public ClientRelatableLoader get() {
    return provideClientRelatableLoader(module);
  }

  public static LanbedexModule_ProvideClientRelatableLoaderFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideClientRelatableLoaderFactory(module);
  }

  public static ClientRelatableLoader provideClientRelatableLoader(LanbedexModule instance) {
    // The module's return value passes through without a null check, so a null loader would be
    // injected as null.
    return instance.provideClientRelatableLoader();
  }
}
