/*
 * Dagger-style factory for CustomDashboardLoader. Unlike the other CitizenModule factories, it
 * passes the module's result through without a null check.
 */
package com.lanbedex.citizenframeworklib.di;

import com.lanbedex.citizenframeworklib.data.models.CustomDashboardLoader;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CitizenModule_CustomDashboardLoaderFactory implements Factory<CustomDashboardLoader> {
  private final CitizenModule module;

  public CitizenModule_CustomDashboardLoaderFactory(CitizenModule module) {
    this.module = module;
  }

  @Override
  public CustomDashboardLoader get() {
    return customDashboardLoader(module);
  }

  public static CitizenModule_CustomDashboardLoaderFactory create(CitizenModule module) {
    return new CitizenModule_CustomDashboardLoaderFactory(module);
  }

  public static CustomDashboardLoader customDashboardLoader(CitizenModule instance) {
    // Because there is no Preconditions check, a null from the data provider reaches the injection
    // site as null instead of failing here.
    return instance.customDashboardLoader();
  }
}
