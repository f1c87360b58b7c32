/*
 * Supplies a BaseLogoutRequestUtil that the module builds from the Application. get() fetches the
 * Application from its provider on each call and hands it to the static method. Callers that
 * already have the Application can use the static method directly.
 */
package com.lanbedex.dm.framework.di;

import android.app.Application;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LanbedexModule_ProvideLogoutRequestUtilFactory implements Factory<BaseLogoutRequestUtil> {
  private final LanbedexModule module;

  private final Provider<Application> applicationProvider;

  public LanbedexModule_ProvideLogoutRequestUtilFactory(LanbedexModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BaseLogoutRequestUtil get() {
    // The Application is fetched at the moment a logout util is requested, not when the factory is
    // built.
    return provideLogoutRequestUtil(module, applicationProvider.get());
  }

  public static LanbedexModule_ProvideLogoutRequestUtilFactory create(LanbedexModule module,
      Provider<Application> applicationProvider) {
    return new LanbedexModule_ProvideLogoutRequestUtilFactory(module, applicationProvider);
  }

  public static BaseLogoutRequestUtil provideLogoutRequestUtil(LanbedexModule instance,
      Application application) {
    // checkNotNullFromProvides guarantees a non-null BaseLogoutRequestUtil by throwing a
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(instance.provideLogoutRequestUtil(application));
  }
}
