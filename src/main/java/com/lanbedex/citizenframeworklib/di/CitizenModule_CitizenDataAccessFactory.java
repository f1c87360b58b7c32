/*
 * Dagger-style factory for CitizenDataAccess. Both get and the static helper call
 * CitizenModule.citizenDataAccess on each request and throw NullPointerException when it returns
 * null.
 */
package com.lanbedex.citizenframeworklib.di;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CitizenModule_CitizenDataAccessFactory implements Factory<CitizenDataAccess> {
  private final CitizenModule module;

  public CitizenModule_CitizenDataAccessFactory(CitizenModule module) {
    this.module = module;
  }

  @Override
  public CitizenDataAccess get() {
    return citizenDataAccess(module);
  }

  public static CitizenModule_CitizenDataAccessFactory create(CitizenModule module) {
    return new CitizenModule_CitizenDataAccessFactory(module);
  }

  // Static entry point that lets the generated component build the value without allocating a
  // factory instance.
  public static CitizenDataAccess citizenDataAccess(CitizenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.citizenDataAccess());
  }
}
