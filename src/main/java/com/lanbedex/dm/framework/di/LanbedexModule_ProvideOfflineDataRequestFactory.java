/*
 * Produces an OfflineDataRequest from the module, using the LanbedexSharedPreferences wrapper and
 * the Application, each drawn from its own provider. The instance get() resolves both on every
 * call before delegating to the static method. Nothing is cached here, so each get() gives
 * whatever the module returns for that call. The dependencies match those of the
 * ConfigurationRequest factory.
 */
package com.lanbedex.dm.framework.di;

import android.app.Application;

import com.lanbedex.dm.framework.networking.requests.OfflineDataRequest;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanbedexModule_ProvideOfflineDataRequestFactory implements Factory<OfflineDataRequest> {
  private final LanbedexModule module;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<Application> applicationProvider;

  public LanbedexModule_ProvideOfflineDataRequestFactory(
      LanbedexModule module,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OfflineDataRequest get() {
    // Java's left-to-right argument order means the preferences provider is resolved before the
    // Application provider.
    return provideOfflineDataRequest(module, sharedPreferencesProvider.get(), applicationProvider.get());
  }

  public static LanbedexModule_ProvideOfflineDataRequestFactory create(
      LanbedexModule module,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    return new LanbedexModule_ProvideOfflineDataRequestFactory(module, sharedPreferencesProvider, applicationProvider);
  }

  public static OfflineDataRequest provideOfflineDataRequest(
      LanbedexModule instance,
      LanbedexSharedPreferences lanbedexSharedPreferences,
      Application application) {
    // No checkNotNullFromProvides is applied here, so a null OfflineDataRequest from the module is
    // passed through unchanged.
    return instance.provideOfflineDataRequest(lanbedexSharedPreferences, application);
  }
}
