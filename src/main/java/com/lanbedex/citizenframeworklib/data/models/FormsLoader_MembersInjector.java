/*
 * Supplies FormsLoader's four @Inject fields from Provider objects. The constructor or create
 * stores one Provider per dependency. injectMembers then calls get() on each Provider and passes
 * the result to a static method that assigns the package-private field directly, which requires
 * this class to share FormsLoader's package. Whether get() returns a shared or a new object
 * depends on the Provider's binding, not on this class.
 */
package com.lanbedex.citizenframeworklib.data.models;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormsLoader_MembersInjector implements MembersInjector<FormsLoader> {
    private final Provider<CitizenDataAccess> citizenDataAccessProvider;

    private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

    private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

    private final Provider<CitizenServerRequestUtil> serverRequestUtilProvider;

    /**
     * Only stores the providers without calling them, so no dependency is obtained until
     * injectMembers runs.
     */
    public FormsLoader_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider,
                                       Provider<BaseFileCacheUtil> fileCacheUtilProvider,
                                       Provider<CitizenSharedPreferences> sharedPreferencesProvider,
                                       Provider<CitizenServerRequestUtil> serverRequestUtilProvider) {
        this.citizenDataAccessProvider = citizenDataAccessProvider;
        this.fileCacheUtilProvider = fileCacheUtilProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.serverRequestUtilProvider = serverRequestUtilProvider;
    }

    /**
     * Static factory with the same effect as the constructor. The arguments are passed through in
     * the same order.
     */
    public static MembersInjector<FormsLoader> create(
            Provider<CitizenDataAccess> citizenDataAccessProvider,
            Provider<BaseFileCacheUtil> fileCacheUtilProvider,
            Provider<CitizenSharedPreferences> sharedPreferencesProvider,
            Provider<CitizenServerRequestUtil> serverRequestUtilProvider) {
        return new FormsLoader_MembersInjector(citizenDataAccessProvider, fileCacheUtilProvider, sharedPreferencesProvider, serverRequestUtilProvider);
    }

    /**
     * Fields are assigned in this order: data access, file cache, preferences, then request
     * utility. Each provider's get() runs once for every FormsLoader injected.
     */
    @Override
    public void injectMembers(FormsLoader formsLoader) {
        injectCitizenDataAccess(formsLoader, citizenDataAccessProvider.get());
        injectFileCacheUtil(formsLoader, fileCacheUtilProvider.get());
        injectSharedPreferences(formsLoader, sharedPreferencesProvider.get());
        injectServerRequestUtil(formsLoader, serverRequestUtilProvider.get());
    }

    /**
     * Each static inject method sets exactly one field and can be called on its own, without a
     * Provider.
     */
    public static void injectCitizenDataAccess(FormsLoader instance, CitizenDataAccess citizenDataAccess) {
        instance.citizenDataAccess = citizenDataAccess;
    }

    public static void injectFileCacheUtil(FormsLoader instance, BaseFileCacheUtil fileCacheUtil) {
        instance.fileCacheUtil = fileCacheUtil;
    }


    public static void injectSharedPreferences(FormsLoader instance, CitizenSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    /**
     * This is the instance withdrawApplication uses to create a new request instance for each
     * withdrawal.
     */
    public static void injectServerRequestUtil(FormsLoader instance, CitizenServerRequestUtil serverRequestUtil) {
        instance.serverRequestUtil = serverRequestUtil;
    }
}
