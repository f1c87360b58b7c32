/*
 * Supplies the card ActionHandler by calling LanbedexModule.cardActionHandler(), which forwards to
 * the data provider; get() adds nothing beyond the static method.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.cardactions.ActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_CardActionHandlerFactory implements Factory<ActionHandler> {
  private final LanbedexModule module;

  public LanbedexModule_CardActionHandlerFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public ActionHandler get() {
    return cardActionHandler(module);
  }

  public static LanbedexModule_CardActionHandlerFactory create(LanbedexModule module) {
    return new LanbedexModule_CardActionHandlerFactory(module);
  }

  public static ActionHandler cardActionHandler(LanbedexModule module) {
    // Rejects a null handler with a NullPointerException at injection time.
    return Preconditions.checkNotNullFromProvides(module.cardActionHandler());
  }
}
