/*
 * Dagger MembersInjector for FormGenerator. It copies a FormWidgetResolver and a
 * LanbedexSharedPreferences from their providers into the matching package-private fields. On each
 * call, injectMembers fetches from both providers and delegates to the static setters, which can
 * also be used on their own.
 */
package com.lanbedex.dm.framework.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormGenerator_MembersInjector implements MembersInjector<FormGenerator> {
  private final Provider<FormGenerator.FormWidgetResolver> appFormWidgetResolverProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public FormGenerator_MembersInjector(
      Provider<FormGenerator.FormWidgetResolver> appFormWidgetResolverProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.appFormWidgetResolverProvider = appFormWidgetResolverProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<FormGenerator> create(
      Provider<FormGenerator.FormWidgetResolver> appFormWidgetResolverProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new FormGenerator_MembersInjector(appFormWidgetResolverProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FormGenerator instance) {
    // The resolver is assigned before the preferences. Neither setter reads the other field, so
    // this order has no effect on the result.
    injectAppFormWidgetResolver(instance, appFormWidgetResolverProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectAppFormWidgetResolver(FormGenerator instance,
      FormGenerator.FormWidgetResolver appFormWidgetResolver) {
    instance.appFormWidgetResolver = appFormWidgetResolver;
  }

  public static void injectSharedPreferences(FormGenerator instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
