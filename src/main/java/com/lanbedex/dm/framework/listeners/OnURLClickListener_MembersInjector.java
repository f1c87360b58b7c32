/*
 * Dagger members injector for OnURLClickListener: it holds one provider per @Inject field, and
 * injectMembers takes a value from each provider and writes it straight into the listener's field.
 * The static create factory and the two static per-field methods let the same assignments be made
 * either through an injector instance or one field at a time.
 */
package com.lanbedex.dm.framework.listeners;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnURLClickListener_MembersInjector implements MembersInjector<OnURLClickListener> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider;

  public OnURLClickListener_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.lanbedexSharedPreferencesProvider = lanbedexSharedPreferencesProvider;
  }

  public static MembersInjector<OnURLClickListener> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    return new OnURLClickListener_MembersInjector(analyticsTrackerProvider, lanbedexSharedPreferencesProvider);}

  @Override
  public void injectMembers(OnURLClickListener instance) {
    // Both providers are asked for a value on every injectMembers call, the tracker first and the
    // preferences second.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectLanbedexSharedPreferences(instance, lanbedexSharedPreferencesProvider.get());}

  public static void injectAnalyticsTracker(OnURLClickListener instance,
      AnalyticsTracker analyticsTracker) {
    // A direct field write, which works because the injected fields are package-private and this
    // class is in the same package.
    instance.analyticsTracker = analyticsTracker;}

  public static void injectLanbedexSharedPreferences(OnURLClickListener instance,
      LanbedexSharedPreferences lanbedexSharedPreferences) {
    instance.lanbedexSharedPreferences = lanbedexSharedPreferences;}
}
