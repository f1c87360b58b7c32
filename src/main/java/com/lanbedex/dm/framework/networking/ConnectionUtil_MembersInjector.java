/*
 * Supplies ConnectionUtil with its LanbedexSharedPreferences through Dagger's MembersInjector
 * interface. ConnectionUtil's isConnected and isOnline both read that field, so it must be filled
 * before either runs.
 */
package com.lanbedex.dm.framework.networking;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionUtil_MembersInjector implements MembersInjector<ConnectionUtil> {
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    public ConnectionUtil_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<ConnectionUtil> create(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        return new ConnectionUtil_MembersInjector(sharedPreferencesProvider);
    }

    /**
     * Calls the provider anew on every injection and overwrites the field without checking whether
     * it is already set.
     */
    @Override
    public void injectMembers(ConnectionUtil instance) {
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
    }

    public static void injectSharedPreferences(ConnectionUtil instance,
                                               LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
