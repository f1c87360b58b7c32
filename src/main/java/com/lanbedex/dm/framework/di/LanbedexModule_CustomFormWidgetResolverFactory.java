/*
 * Supplies FormGenerator.FormWidgetResolver by first taking LanbedexSharedPreferences from its
 * provider and then passing it to LanbedexModule.customFormWidgetResolver, which forwards to the
 * data provider.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FormGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanbedexModule_CustomFormWidgetResolverFactory implements Factory<FormGenerator.FormWidgetResolver> {
  private final LanbedexModule module;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public LanbedexModule_CustomFormWidgetResolverFactory(LanbedexModule module,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public FormGenerator.FormWidgetResolver get() {
    // The preferences are fetched on each get(), before the module call, so each resolver is built
    // with whatever instance the preferences binding returns at that moment.
    return customFormWidgetResolver(module, sharedPreferencesProvider.get());
  }

  public static LanbedexModule_CustomFormWidgetResolverFactory create(LanbedexModule module,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new LanbedexModule_CustomFormWidgetResolverFactory(module, sharedPreferencesProvider);
  }

  public static FormGenerator.FormWidgetResolver customFormWidgetResolver(LanbedexModule module,
      LanbedexSharedPreferences sharedPreferences) {
    // No checkNotNullFromProvides is applied here, so a null resolver from the data provider is
    // handed to the injection site unchanged.
    return module.customFormWidgetResolver(sharedPreferences);
  }
}
