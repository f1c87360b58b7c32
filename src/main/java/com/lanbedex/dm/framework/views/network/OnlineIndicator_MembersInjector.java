/*
 * Dagger members injector that fills the sharedPreferences field of an OnlineIndicator from a
 * provider.
 */
package com.lanbedex.dm.framework.views.network;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnlineIndicator_MembersInjector implements MembersInjector<OnlineIndicator> {
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    public OnlineIndicator_MembersInjector(
            Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<OnlineIndicator> create(
            Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        return new OnlineIndicator_MembersInjector(sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(OnlineIndicator instance) {
        // A value is fetched from the provider on every call, so whether instances share one
        // preferences object depends on the provider's scope.
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
    }

    /**
     * Static so component code can inject a value it already holds without building this injector.
     */
    public static void injectSharedPreferences(OnlineIndicator instance,
            LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
