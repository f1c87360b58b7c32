/*
 * Dagger-style factory for the CaseMenuResolver binding. get first draws the
 * CitizenSharedPreferences from the injected provider, then hands it, together with the module, to
 * the static caseMenuResolver helper. That helper calls the module and rejects a null result.
 */
package com.lanbedex.citizenframeworklib.di;

import com.lanbedex.citizenframeworklib.cases.CaseMenuResolver;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CitizenModule_CaseMenuResolverFactory implements Factory<CaseMenuResolver> {
  private final CitizenModule module;

  private final Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider;

  public CitizenModule_CaseMenuResolverFactory(CitizenModule module,
      Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider) {
    this.module = module;
    this.citizenSharedPreferencesProvider = citizenSharedPreferencesProvider;
  }

  @Override
  public CaseMenuResolver get() {
    // The preferences are fetched fresh on every get, because the preferences binding is unscoped
    // and the provider calls the data provider each time.
    return caseMenuResolver(module, citizenSharedPreferencesProvider.get());
  }

  public static CitizenModule_CaseMenuResolverFactory create(CitizenModule module,
      Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider) {
    return new CitizenModule_CaseMenuResolverFactory(module, citizenSharedPreferencesProvider);
  }

  public static CaseMenuResolver caseMenuResolver(CitizenModule instance,
      CitizenSharedPreferences citizenSharedPreferences) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
    // resolver that is never injected fails at creation time rather than at first use.
    return Preconditions.checkNotNullFromProvides(instance.caseMenuResolver(citizenSharedPreferences));
  }
}
