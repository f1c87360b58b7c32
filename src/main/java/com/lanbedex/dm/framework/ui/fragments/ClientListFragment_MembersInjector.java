/*
 * Dagger members injector for ClientListFragment that fills its three injected fields: the shared
 * preferences, the server request helper and the relatable loader. The constructor and create take
 * the three providers in that order. injectMembers reads one value from each provider and hands it
 * to the matching static setter, which writes the fragment's package-visible field directly.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.json.ClientRelatableLoader;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientListFragment_MembersInjector implements MembersInjector<ClientListFragment> {
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

    private final Provider<ClientRelatableLoader> clientRelatableLoaderProvider;

    public ClientListFragment_MembersInjector(
            Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
            Provider<BaseServerRequestUtil> serverRequestUtilProvider,
            Provider<ClientRelatableLoader> clientRelatableLoaderProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.serverRequestUtilProvider = serverRequestUtilProvider;
        this.clientRelatableLoaderProvider = clientRelatableLoaderProvider;
    }

    /**
     * Static factory that only forwards its providers to the constructor.
     */
    public static MembersInjector<ClientListFragment> create(
            Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
            Provider<BaseServerRequestUtil> serverRequestUtilProvider,
            Provider<ClientRelatableLoader> clientRelatableLoaderProvider) {
        return new ClientListFragment_MembersInjector(
                sharedPreferencesProvider, serverRequestUtilProvider, clientRelatableLoaderProvider);
    }

    /**
     * Fields are set in declaration order, preferences first, then the request helper, then the
     * loader; each provider is queried once per call.
     */
    @Override
    public void injectMembers(ClientListFragment instance) {
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectServerRequestUtil(instance, serverRequestUtilProvider.get());
        injectClientRelatableLoader(instance, clientRelatableLoaderProvider.get());
    }

    /**
     * Being public and static, each setter can fill one field on its own without an injector
     * instance.
     */
    public static void injectSharedPreferences(
            ClientListFragment instance, LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectServerRequestUtil(
            ClientListFragment instance, BaseServerRequestUtil serverRequestUtil) {
        instance.serverRequestUtil = serverRequestUtil;
    }

    public static void injectClientRelatableLoader(
            ClientListFragment instance, ClientRelatableLoader clientRelatableLoader) {
        instance.clientRelatableLoader = clientRelatableLoader;
    }
}
