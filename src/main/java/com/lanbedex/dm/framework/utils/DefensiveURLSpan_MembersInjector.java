/*
 * Fills the analyticsTracker and lanbedexSharedPreferences fields of an existing DefensiveURLSpan
 * from Dagger providers. create builds the injector. injectMembers asks each provider for a value
 * on every call and assigns the two fields in order. The static inject methods let a caller set
 * either field alone. The fields are assigned directly, so DefensiveURLSpan must keep them
 * accessible from this package.
 */
package com.lanbedex.dm.framework.utils;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DefensiveURLSpan_MembersInjector implements MembersInjector<DefensiveURLSpan> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider;

    public DefensiveURLSpan_MembersInjector(
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.lanbedexSharedPreferencesProvider = lanbedexSharedPreferencesProvider;
    }

    public static MembersInjector<DefensiveURLSpan> create(
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
        return new DefensiveURLSpan_MembersInjector(
                analyticsTrackerProvider, lanbedexSharedPreferencesProvider);
    }

    @Override
    public void injectMembers(DefensiveURLSpan instance) {
        // Whether spans share one tracker or preferences object depends on how each provider is
        // bound, since get runs for every injected span.
        injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        injectLanbedexSharedPreferences(instance, lanbedexSharedPreferencesProvider.get());
    }

    public static void injectAnalyticsTracker(
            DefensiveURLSpan instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectLanbedexSharedPreferences(
            DefensiveURLSpan instance,
            LanbedexSharedPreferences lanbedexSharedPreferences) {
        instance.lanbedexSharedPreferences = lanbedexSharedPreferences;
    }
}
