/*
 * Dagger-style factory for CitizenServerRequestUtil. Each get call goes through the static helper
 * to the module, and a null result from the data provider raises NullPointerException.
 */
package com.lanbedex.citizenframeworklib.di;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CitizenModule_CitizenServerRequestUtilFactory implements Factory<CitizenServerRequestUtil> {
  private final CitizenModule module;

  public CitizenModule_CitizenServerRequestUtilFactory(CitizenModule module) {
    this.module = module;
  }

  @Override
  public CitizenServerRequestUtil get() {
    return citizenServerRequestUtil(module);
  }

  public static CitizenModule_CitizenServerRequestUtilFactory create(CitizenModule module) {
    return new CitizenModule_CitizenServerRequestUtilFactory(module);
  }

  // Because the helper is static, the component can call it inline with the module instance,
  // without a factory object.
  public static CitizenServerRequestUtil citizenServerRequestUtil(CitizenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.citizenServerRequestUtil());
  }
}
