/*
 * Fills the three injected fields of ActionBarUtil from providers given at construction.
 * injectMembers calls get() on each provider once per injection, in the order preferences, custom
 * strategy, image util. Each value goes to a static setter that writes the package-visible field
 * directly, and those setters can also be used to set one field on its own.
 */
package com.lanbedex.dm.framework.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionBarUtil_MembersInjector implements MembersInjector<ActionBarUtil> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<CustomActionBarUtilStrategy> customActionBarUtilProvider;

  private final Provider<BaseImageUtil> imageUtilProvider;

  public ActionBarUtil_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<CustomActionBarUtilStrategy> customActionBarUtilProvider,
      Provider<BaseImageUtil> imageUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.customActionBarUtilProvider = customActionBarUtilProvider;
    this.imageUtilProvider = imageUtilProvider;
  }

  public static MembersInjector<ActionBarUtil> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<CustomActionBarUtilStrategy> customActionBarUtilProvider,
      Provider<BaseImageUtil> imageUtilProvider) {
    return new ActionBarUtil_MembersInjector(sharedPreferencesProvider, customActionBarUtilProvider, imageUtilProvider);
  }

  /**
   * Each call fetches fresh values from the providers, so the repeated inject calls in
   * ActionBarUtil overwrite its fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(ActionBarUtil instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCustomActionBarUtil(instance, customActionBarUtilProvider.get());
    injectImageUtil(instance, imageUtilProvider.get());
  }

  public static void injectSharedPreferences(ActionBarUtil instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectCustomActionBarUtil(ActionBarUtil instance,
      CustomActionBarUtilStrategy customActionBarUtil) {
    instance.customActionBarUtil = customActionBarUtil;
  }

  public static void injectImageUtil(ActionBarUtil instance, BaseImageUtil imageUtil) {
    instance.imageUtil = imageUtil;
  }
}
