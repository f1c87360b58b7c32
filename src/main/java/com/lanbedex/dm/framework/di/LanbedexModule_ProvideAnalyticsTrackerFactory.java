/*
 * Supplies an AnalyticsTracker to the Dagger graph by taking a FirebaseAnalytics and a
 * LanbedexSharedPreferences from their providers and passing both to the module's
 * provideAnalyticsTracker. Each call to get() asks both providers again and calls the module
 * again, so this class caches nothing. The static provideAnalyticsTracker lets a caller that
 * already holds both dependencies skip the providers.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LanbedexModule_ProvideAnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final LanbedexModule module;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public LanbedexModule_ProvideAnalyticsTrackerFactory(
      LanbedexModule module,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Java evaluates arguments left to right, so the FirebaseAnalytics provider is asked first. If
    // either provider throws, the module method is never reached.
    return provideAnalyticsTracker(module, firebaseAnalyticsProvider.get(), sharedPreferencesProvider.get());
  }

  public static LanbedexModule_ProvideAnalyticsTrackerFactory create(
      LanbedexModule module,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new LanbedexModule_ProvideAnalyticsTrackerFactory(module, firebaseAnalyticsProvider, sharedPreferencesProvider);
  }

  public static AnalyticsTracker provideAnalyticsTracker(
      LanbedexModule instance,
      FirebaseAnalytics firebaseAnalytics,
      LanbedexSharedPreferences lanbedexSharedPreferences) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers always receive a non-null tracker.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsTracker(firebaseAnalytics, lanbedexSharedPreferences));
  }
}
