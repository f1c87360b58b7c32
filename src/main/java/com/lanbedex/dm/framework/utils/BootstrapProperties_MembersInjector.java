/*
 * Injects two fields of a BootstrapProperties instance, its shared preferences and its bootstrap
 * overrides, taking each value from a Dagger provider. injectMembers reads both providers when it
 * is called and hands the values to the static inject methods. The preferences are set first and
 * the overrides second. Because the static methods assign the fields directly, both fields must be
 * visible from this package.
 */
package com.lanbedex.dm.framework.utils;

import com.lanbedex.dm.framework.config.BootstrapPropertiesOverrides;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootstrapProperties_MembersInjector implements MembersInjector<BootstrapProperties> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BootstrapPropertiesOverrides> bootstrapPropertiesOverridesProvider;

  public BootstrapProperties_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BootstrapPropertiesOverrides> bootstrapPropertiesOverridesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.bootstrapPropertiesOverridesProvider = bootstrapPropertiesOverridesProvider;
  }

  public static MembersInjector<BootstrapProperties> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BootstrapPropertiesOverrides> bootstrapPropertiesOverridesProvider) {
    return new BootstrapProperties_MembersInjector(sharedPreferencesProvider, bootstrapPropertiesOverridesProvider);
  }

  @Override
  public void injectMembers(BootstrapProperties instance) {
    // Each call asks the provider again, so whether instances are shared depends on how the
    // providers are scoped.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectBootstrapPropertiesOverrides(instance, bootstrapPropertiesOverridesProvider.get());
  }

  /**
   * Static, so a caller that already holds a value can set the field without a provider or an
   * injector.
   */
  public static void injectSharedPreferences(BootstrapProperties instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectBootstrapPropertiesOverrides(BootstrapProperties instance,
      BootstrapPropertiesOverrides bootstrapPropertiesOverrides) {
    instance.bootstrapPropertiesOverrides = bootstrapPropertiesOverrides;
  }
}
