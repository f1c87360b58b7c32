/*
 * Assigns the file cache, shared preferences and analytics tracker into an existing
 * BaseServerRequestUtil, implementing Dagger's MembersInjector. Providers are captured once by the
 * constructor or by create, then queried on each injectMembers call. The results are written
 * straight into the target's fields, which are accessed directly and so cannot be private. Each
 * static inject method writes one field with no null check, so a provider that yields null leaves
 * that field null.
 */
package com.lanbedex.dm.framework.networking;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseServerRequestUtil_MembersInjector implements MembersInjector<BaseServerRequestUtil> {
    private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public BaseServerRequestUtil_MembersInjector(Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.fileCacheUtilProvider = fileCacheUtilProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static MembersInjector<BaseServerRequestUtil> create(Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new BaseServerRequestUtil_MembersInjector(fileCacheUtilProvider, sharedPreferencesProvider, analyticsTrackerProvider);
    }

    /**
     * Fields are written in a fixed order: file cache, then preferences, then tracker. If a
     * provider's get() throws, the later fields stay unset while the earlier ones are already
     * replaced.
     */
    @Override
    public void injectMembers(BaseServerRequestUtil instance) {
        injectFileCacheUtil(instance, fileCacheUtilProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    }

    public static void injectFileCacheUtil(BaseServerRequestUtil instance, BaseFileCacheUtil fileCacheUtil) {
        instance.fileCacheUtil = fileCacheUtil;
    }

    public static void injectSharedPreferences(BaseServerRequestUtil instance,
            LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectAnalyticsTracker(BaseServerRequestUtil instance,
            AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
}
