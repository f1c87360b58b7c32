/*
 * Builds a ConfigurationRequest from the module, feeding it the LanbedexSharedPreferences wrapper
 * and the Application, each taken from its own provider. The instance get() resolves both inputs
 * on every call and then calls the static method. Callers holding both objects can use that static
 * method directly. Nothing is cached, so each get() yields whatever the module produces for that
 * call.
 */
package com.lanbedex.dm.framework.di;

import android.app.Application;

import com.lanbedex.dm.framework.networking.requests.ConfigurationRequest;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanbedexModule_ProvideConfigurationRequestFactory implements Factory<ConfigurationRequest> {
  private final LanbedexModule module;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<Application> applicationProvider;

  public LanbedexModule_ProvideConfigurationRequestFactory(
      LanbedexModule module,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConfigurationRequest get() {
    // The preferences provider is asked before the Application provider because Java evaluates
    // arguments left to right.
    return provideConfigurationRequest(module, sharedPreferencesProvider.get(), applicationProvider.get());
  }

  public static LanbedexModule_ProvideConfigurationRequestFactory create(
      LanbedexModule module,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    return new LanbedexModule_ProvideConfigurationRequestFactory(module, sharedPreferencesProvider, applicationProvider);
  }

  public static ConfigurationRequest provideConfigurationRequest(
      LanbedexModule instance,
      LanbedexSharedPreferences lanbedexSharedPreferences,
      Application application) {
    // Unlike most factories here, this one skips checkNotNullFromProvides, so a null
    // ConfigurationRequest from the module is returned as is.
    return instance.provideConfigurationRequest(lanbedexSharedPreferences, application);
  }
}
