/*
 * Dagger-style factory for CustomNavigator. get delegates to the static helper, which asks the
 * module each time and throws NullPointerException if the data provider returns null.
 */
package com.lanbedex.citizenframeworklib.di;

import com.lanbedex.citizenframeworklib.navigation.CustomNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CitizenModule_CustomNavigatorFactory implements Factory<CustomNavigator> {
  private final CitizenModule module;

  public CitizenModule_CustomNavigatorFactory(CitizenModule module) {
    this.module = module;
  }

  @Override
  public CustomNavigator get() {
    return customNavigator(module);
  }

  public static CitizenModule_CustomNavigatorFactory create(CitizenModule module) {
    return new CitizenModule_CustomNavigatorFactory(module);
  }

  // The null check runs on every call, because the binding is unscoped and nothing is cached.
  public static CustomNavigator customNavigator(CitizenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.customNavigator());
  }
}
