/*
 * Supplies the VisitRelatable.RELATABLE_TYPE value from the module's provideVisitParentType. It
 * takes no other dependencies. Being keyed by a different type from the reminder parent type, it
 * does not clash with that binding.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.db.relatables.VisitRelatable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_ProvideVisitParentTypeFactory implements Factory<VisitRelatable.RELATABLE_TYPE> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideVisitParentTypeFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public VisitRelatable.RELATABLE_TYPE get() {
    return provideVisitParentType(module);
  }

  public static LanbedexModule_ProvideVisitParentTypeFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideVisitParentTypeFactory(module);
  }

  public static VisitRelatable.RELATABLE_TYPE provideVisitParentType(LanbedexModule instance) {
    // checkNotNullFromProvides makes provision fail with a NullPointerException if the module
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideVisitParentType());
  }
}
