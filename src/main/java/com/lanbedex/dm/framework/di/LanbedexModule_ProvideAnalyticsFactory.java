/*
 * Supplies FirebaseAnalytics by taking the Application from its provider and passing it to
 * LanbedexModule.provideAnalytics, which returns an instance or null depending on the
 * R.bool.Analytics resource.
 */
package com.lanbedex.dm.framework.di;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanbedexModule_ProvideAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final LanbedexModule module;

  private final Provider<Application> applicationProvider;

  public LanbedexModule_ProvideAnalyticsFactory(LanbedexModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The Application is fetched again on every get() before the module is called.
    return provideAnalytics(module, applicationProvider.get());
  }

  public static LanbedexModule_ProvideAnalyticsFactory create(LanbedexModule module,
      Provider<Application> applicationProvider) {
    return new LanbedexModule_ProvideAnalyticsFactory(module, applicationProvider);
  }

  public static FirebaseAnalytics provideAnalytics(LanbedexModule module, Application application) {
    // No null check is applied, so the null returned when analytics is off reaches consumers such
    // as provideAnalyticsTracker, which then picks DummyAnalyticsTracker.
    return module.provideAnalytics(application);
  }
}
