/*
 * Dagger members injector for ClientLinkListFragment that holds a provider for the loader and, in
 * injectMembers, asks it for an instance and assigns that straight into the fragment's
 * package-visible field.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.json.ClientRelatableLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientLinkListFragment_MembersInjector implements MembersInjector<ClientLinkListFragment> {
    private final Provider<ClientRelatableLoader> clientRelatableLoaderProvider;

    public ClientLinkListFragment_MembersInjector(
            Provider<ClientRelatableLoader> clientRelatableLoaderProvider) {
        this.clientRelatableLoaderProvider = clientRelatableLoaderProvider;
    }

    public static MembersInjector<ClientLinkListFragment> create(
            Provider<ClientRelatableLoader> clientRelatableLoaderProvider) {
        return new ClientLinkListFragment_MembersInjector(clientRelatableLoaderProvider);
    }

    @Override
    public void injectMembers(ClientLinkListFragment instance) {
        // get() is called again on each injection, so whether two fragments share a loader depends
        // on the provider.
        injectClientRelatableLoader(instance, clientRelatableLoaderProvider.get());
    }

    public static void injectClientRelatableLoader(
            ClientLinkListFragment instance, ClientRelatableLoader clientRelatableLoader) {
        instance.clientRelatableLoader = clientRelatableLoader;
    }
}
