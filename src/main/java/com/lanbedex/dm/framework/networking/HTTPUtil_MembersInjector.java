/*
 * Fills four HTTPUtil fields: file cache utility, image utility, shared preferences and OkHttp
 * client. Values come from providers that are held from construction until injection.
 * injectMembers calls get() once on each provider, in a fixed order, every time it runs. The
 * static methods assign one field each by writing HTTPUtil's package-visible fields directly, so
 * this class has to stay in the same package.
 */
package com.lanbedex.dm.framework.networking;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HTTPUtil_MembersInjector implements MembersInjector<HTTPUtil> {
    private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

    private final Provider<BaseImageUtil> imageUtilProvider;

    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public HTTPUtil_MembersInjector(
            Provider<BaseFileCacheUtil> fileCacheUtilProvider,
            Provider<BaseImageUtil> imageUtilProvider,
            Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.fileCacheUtilProvider = fileCacheUtilProvider;
        this.imageUtilProvider = imageUtilProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    /**
     * This factory only stores the providers; no provider is called until injectMembers runs.
     */
    public static MembersInjector<HTTPUtil> create(
            Provider<BaseFileCacheUtil> fileCacheUtilProvider,
            Provider<BaseImageUtil> imageUtilProvider,
            Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new HTTPUtil_MembersInjector(fileCacheUtilProvider, imageUtilProvider, sharedPreferencesProvider, okHttpClientProvider);
    }

    /**
     * Every call pulls fresh values from the providers, so whether HTTPUtil instances share a
     * client or cache depends on how each provider is scoped.
     */
    @Override
    public void injectMembers(HTTPUtil instance) {
        injectFileCacheUtil(instance, fileCacheUtilProvider.get());
        injectImageUtil(instance, imageUtilProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectOkHttpClient(instance, okHttpClientProvider.get());
    }

    /**
     * The static setters let a single dependency be set without running the full injection.
     */
    public static void injectFileCacheUtil(HTTPUtil instance, BaseFileCacheUtil fileCacheUtil) {
        instance.fileCacheUtil = fileCacheUtil;
    }

    public static void injectImageUtil(HTTPUtil instance, BaseImageUtil imageUtil) {
        instance.imageUtil = imageUtil;
    }

    public static void injectSharedPreferences(HTTPUtil instance,
                                               LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectOkHttpClient(HTTPUtil instance, OkHttpClient okHttpClient) {
        instance.okHttpClient = okHttpClient;
    }
}
