/*
 * Supplies the card ActionValidator through LanbedexModule.cardActionValidator(), which forwards
 * to the data provider. Each get() call asks the module again, so no instance is kept here.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.cardactions.ActionValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_CardActionValidatorFactory implements Factory<ActionValidator> {
  private final LanbedexModule module;

  public LanbedexModule_CardActionValidatorFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public ActionValidator get() {
    return cardActionValidator(module);
  }

  public static LanbedexModule_CardActionValidatorFactory create(LanbedexModule module) {
    return new LanbedexModule_CardActionValidatorFactory(module);
  }

  public static ActionValidator cardActionValidator(LanbedexModule module) {
    // A null validator from the data provider throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.cardActionValidator());
  }
}
