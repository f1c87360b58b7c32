/*
 * Fills a BaseFormTypesActivity's injected fields from four providers. It first sets the three
 * fields that BaseActivity declares, then the activity's own sharedPreferences field. The two
 * preference providers are held separately so that each declared field has its own supply, though
 * both may return the same object. Each injectMembers call asks every provider once, in a fixed
 * order.
 */
package com.lanbedex.dm.framework.forms;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFormTypesActivity_MembersInjector implements MembersInjector<BaseFormTypesActivity> {
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;
    private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;
    private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;
    /**
     * Feeds only the subclass's sharedPreferences field. The first preference provider feeds
     * BaseActivity's field.
     */
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider2;

    public BaseFormTypesActivity_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<LanbedexSharedPreferences> sharedPreferencesProvider2) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.logoutRequestUtilProvider = logoutRequestUtilProvider;
        this.fileCacheUtilProvider = fileCacheUtilProvider;
        this.sharedPreferencesProvider2 = sharedPreferencesProvider2;
    }

    /**
     * Static factory that does the same work as the constructor, returning the injector through
     * the MembersInjector interface.
     */
    public static MembersInjector<BaseFormTypesActivity> create(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<LanbedexSharedPreferences> sharedPreferencesProvider2) {
        return new BaseFormTypesActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, sharedPreferencesProvider2);
    }

    @Override
    public void injectMembers(BaseFormTypesActivity instance) {
        // Superclass members are set first, then the subclass field, matching the order of the
        // class hierarchy.
        BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
        BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
        BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider2.get());
    }

    /**
     * Assigns the field directly, which works because the field is package-private and this class
     * is in the same package.
     */
    public static void injectSharedPreferences(BaseFormTypesActivity instance, LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
