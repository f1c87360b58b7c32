/*
 * Fills the three injected fields of an AddClientLoader: the server request helper, the analytics
 * tracker and the shared preferences. It holds one Dagger Provider per field. Each injectMembers
 * call asks every provider for a value and hands it to the matching static setter, which writes
 * the field directly.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddClientLoader_MembersInjector implements MembersInjector<AddClientLoader> {

    /**
     * Providers are kept rather than values, so each injectMembers call fetches fresh references
     * from them instead of reusing ones from an earlier call.
     */
    private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    public AddClientLoader_MembersInjector(Provider<BaseServerRequestUtil> serverRequestUtilProvider,
                                           Provider<AnalyticsTracker> analyticsTrackerProvider,
                                           Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        this.serverRequestUtilProvider = serverRequestUtilProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    /**
     * Static factory equivalent to the constructor, returned as the MembersInjector interface.
     */
    public static MembersInjector<AddClientLoader> create(Provider<BaseServerRequestUtil> serverRequestUtilProvider,
                                                          Provider<AnalyticsTracker> analyticsTrackerProvider,
                                                          Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        return new AddClientLoader_MembersInjector(
                serverRequestUtilProvider, analyticsTrackerProvider, sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(AddClientLoader instance) {
        // The fields are set in this order: server request helper, analytics tracker, shared
        // preferences. None is checked for null here.
        injectServerRequestUtil(instance, serverRequestUtilProvider.get());
        injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
    }

    /**
     * Direct assignment works only because the target fields are package-private and this class
     * shares the loader's package; making them private would break these setters.
     */
    public static void injectServerRequestUtil(AddClientLoader instance,
                                               BaseServerRequestUtil serverRequestUtil) {
        instance.serverRequestUtil = serverRequestUtil;
    }

    public static void injectAnalyticsTracker(AddClientLoader instance,
                                              AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectSharedPreferences(AddClientLoader instance,
                                               LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
