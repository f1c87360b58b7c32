/*
 * Dagger-style factory for CitizenSharedPreferences. get delegates to the static helper, which
 * calls the module and throws NullPointerException on a null result;
 * CitizenModule_CaseMenuResolverFactory receives its preferences through a provider backed by this
 * binding.
 */
package com.lanbedex.citizenframeworklib.di;

import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CitizenModule_CitizenSharedPreferencesFactory implements Factory<CitizenSharedPreferences> {
  private final CitizenModule module;

  public CitizenModule_CitizenSharedPreferencesFactory(CitizenModule module) {
    this.module = module;
  }

  @Override
  public CitizenSharedPreferences get() {
    return citizenSharedPreferences(module);
  }

  // create only wraps the module; no preferences are produced until get is called.
  public static CitizenModule_CitizenSharedPreferencesFactory create(CitizenModule module) {
    return new CitizenModule_CitizenSharedPreferencesFactory(module);
  }

  public static CitizenSharedPreferences citizenSharedPreferences(CitizenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.citizenSharedPreferences());
  }
}
