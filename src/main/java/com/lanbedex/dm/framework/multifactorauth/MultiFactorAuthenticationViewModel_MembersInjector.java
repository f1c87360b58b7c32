/*
 * Fills the sharedPreferences and serverRequestUtil fields of an already constructed
 * MultiFactorAuthenticationViewModel through Dagger's MembersInjector contract. The two providers
 * are held from construction, and injectMembers asks each for a value only at the moment of
 * injection, so whether a fresh or a shared object arrives depends on how each provider is bound.
 * The static inject methods set one field each and can be called directly, bypassing the
 * providers.
 */
package com.lanbedex.dm.framework.multifactorauth;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiFactorAuthenticationViewModel_MembersInjector implements MembersInjector<MultiFactorAuthenticationViewModel> {
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

    public MultiFactorAuthenticationViewModel_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.serverRequestUtilProvider = serverRequestUtilProvider;
    }

    public static MembersInjector<MultiFactorAuthenticationViewModel> create(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
        return new MultiFactorAuthenticationViewModel_MembersInjector(sharedPreferencesProvider, serverRequestUtilProvider);
    }

    /**
     * Preferences are assigned before the request util, and each get() runs on every call, so
     * injecting the same instance twice replaces both fields.
     */
    @Override
    public void injectMembers(MultiFactorAuthenticationViewModel instance) {
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    }

    public static void injectSharedPreferences(MultiFactorAuthenticationViewModel instance, LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectServerRequestUtil(MultiFactorAuthenticationViewModel instance, BaseServerRequestUtil serverRequestUtil) {
        instance.serverRequestUtil = serverRequestUtil;
    }
}
