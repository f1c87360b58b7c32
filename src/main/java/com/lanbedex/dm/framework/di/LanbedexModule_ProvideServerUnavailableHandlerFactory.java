/*
 * Adapts the module's provideServerUnavailableHandler to Dagger's Factory interface with no other
 * inputs. Each get() calls the module again.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.networking.ServerUnavailableHandler;

import dagger.internal.Factory;

public final class LanbedexModule_ProvideServerUnavailableHandlerFactory implements Factory<ServerUnavailableHandler> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideServerUnavailableHandlerFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public ServerUnavailableHandler get() {
    return provideServerUnavailableHandler(module);
  }

  public static LanbedexModule_ProvideServerUnavailableHandlerFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideServerUnavailableHandlerFactory(module);
  }

  public static ServerUnavailableHandler provideServerUnavailableHandler(LanbedexModule instance) {
    // No null check is done, so a null handler from the module would be injected as null.
    return instance.provideServerUnavailableHandler();
  }
}
