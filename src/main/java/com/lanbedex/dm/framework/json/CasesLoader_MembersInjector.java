/*
 * Assigns CasesLoader's four injected fields from Dagger providers. CasesLoader's constructor
 * triggers this through the component's inject call, and injectMembers calls each provider's get
 * once per injection. The static setters write the fields directly, which requires those fields to
 * be non-private.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.raltalor.collect.android.logic.FormHelpPreference;

public final class CasesLoader_MembersInjector implements MembersInjector<CasesLoader> {
    private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;
    private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;
    private final Provider<FormHelpPreference> formHelpPreferenceProvider;
    /**
     * Keeps the providers so that each injection can fetch values at that time rather than at
     * construction.
     */
    public CasesLoader_MembersInjector(Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseServerRequestUtil> serverRequestUtilProvider, Provider<FormHelpPreference> formHelpPreferenceProvider) {
        this.fileCacheUtilProvider = fileCacheUtilProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.serverRequestUtilProvider = serverRequestUtilProvider;
        this.formHelpPreferenceProvider = formHelpPreferenceProvider;
    }

    /**
     * Static factory with the same arguments as the constructor.
     */
    public static MembersInjector<CasesLoader> create(Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseServerRequestUtil> serverRequestUtilProvider, Provider<FormHelpPreference> formHelpPreferenceProvider) {
        return new CasesLoader_MembersInjector(fileCacheUtilProvider, sharedPreferencesProvider, serverRequestUtilProvider, formHelpPreferenceProvider);
    }

    /**
     * Fields are set in declaration order; whether each get returns a new or shared instance
     * depends on the provider's binding.
     */
    @Override
    public void injectMembers(CasesLoader instance) {
        injectFileCacheUtil(instance, fileCacheUtilProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectServerRequestUtil(instance, serverRequestUtilProvider.get());
        injectFormHelpPreference(instance, formHelpPreferenceProvider.get());
    }

    /**
     * Each static setter assigns one field, so an instance can also be injected field by field.
     */
    public static void injectFileCacheUtil(CasesLoader instance, BaseFileCacheUtil fileCacheUtil) {
        instance.fileCacheUtil = fileCacheUtil;
    }

    public static void injectSharedPreferences(CasesLoader instance, LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectServerRequestUtil(CasesLoader instance, BaseServerRequestUtil serverRequestUtil) {
        instance.serverRequestUtil = serverRequestUtil;
    }

    public static void injectFormHelpPreference(CasesLoader instance, FormHelpPreference formHelpPreference) {
        instance.formHelpPreference = formHelpPreference;
    }
}
