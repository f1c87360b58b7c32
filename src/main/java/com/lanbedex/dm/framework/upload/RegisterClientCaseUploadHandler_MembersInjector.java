/*
 * Dagger members injector for RegisterClientCaseUploadHandler. It holds one provider per @Inject
 * field, and on injectMembers it asks each provider for a value and stores it on the handler. The
 * fields are package-private, which lets the static setters in this same package assign them
 * directly.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterClientCaseUploadHandler_MembersInjector implements
        MembersInjector<RegisterClientCaseUploadHandler> {
    /**
     * Sources for the request utility and the preferences; whether each get() returns a new or a
     * shared object is up to the provider.
     */
    private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    public RegisterClientCaseUploadHandler_MembersInjector(
            Provider<BaseServerRequestUtil> serverRequestUtilProvider,
            Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        this.serverRequestUtilProvider = serverRequestUtilProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    /**
     * Static factory that returns a new injector wrapping the two providers.
     */
    public static MembersInjector<RegisterClientCaseUploadHandler> create(
            Provider<BaseServerRequestUtil> serverRequestUtilProvider,
            Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        return new RegisterClientCaseUploadHandler_MembersInjector(
                serverRequestUtilProvider, sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(RegisterClientCaseUploadHandler instance) {
        // The request utility is set before the preferences; neither setter depends on the other.
        injectServerRequestUtil(instance, serverRequestUtilProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
    }

    public static void injectServerRequestUtil(
            RegisterClientCaseUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {
        instance.serverRequestUtil = serverRequestUtil;
    }

    public static void injectSharedPreferences(
            RegisterClientCaseUploadHandler instance, LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
