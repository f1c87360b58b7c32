/*
 * Supplies the ReminderRelatable.RELATABLE_TYPE value chosen by the module's
 * provideReminderParentType. The factory has no other dependencies. Its binding type is distinct
 * from VisitRelatable.RELATABLE_TYPE, so both bindings can coexist in one graph.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_ProvideReminderParentTypeFactory implements Factory<ReminderRelatable.RELATABLE_TYPE> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideReminderParentTypeFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public ReminderRelatable.RELATABLE_TYPE get() {
    return provideReminderParentType(module);
  }

  public static LanbedexModule_ProvideReminderParentTypeFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideReminderParentTypeFactory(module);
  }

  public static ReminderRelatable.RELATABLE_TYPE provideReminderParentType(LanbedexModule instance) {
    // A null type value from the module raises a NullPointerException, so injection sites always
    // receive a value.
    return Preconditions.checkNotNullFromProvides(instance.provideReminderParentType());
  }
}
