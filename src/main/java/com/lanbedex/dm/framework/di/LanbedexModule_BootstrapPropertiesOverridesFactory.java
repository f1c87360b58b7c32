/*
 * Supplies BootstrapPropertiesOverrides by calling the module's bootstrapPropertiesOverrides(),
 * which forwards to DataProvider.getBootstrapPropertiesOverrides. create() builds a factory
 * instance for the graph, while the static method lets callers skip the instance.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.config.BootstrapPropertiesOverrides;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_BootstrapPropertiesOverridesFactory implements Factory<BootstrapPropertiesOverrides> {
  private final LanbedexModule module;

  public LanbedexModule_BootstrapPropertiesOverridesFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public BootstrapPropertiesOverrides get() {
    return bootstrapPropertiesOverrides(module);
  }

  public static LanbedexModule_BootstrapPropertiesOverridesFactory create(LanbedexModule module) {
    return new LanbedexModule_BootstrapPropertiesOverridesFactory(module);
  }

  public static BootstrapPropertiesOverrides bootstrapPropertiesOverrides(LanbedexModule module) {
    // A null from the data provider throws here at injection time instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(module.bootstrapPropertiesOverrides());
  }
}
