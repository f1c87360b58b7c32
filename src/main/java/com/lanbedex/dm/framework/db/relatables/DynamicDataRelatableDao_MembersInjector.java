/*
 * Sets the package-private sharedPreferences field of DynamicDataRelatableDao from a Dagger
 * provider; injectMembers asks the provider for a value on every call and delegates to the static
 * setter, which other code can also call directly.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicDataRelatableDao_MembersInjector implements MembersInjector<DynamicDataRelatableDao> {
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    public DynamicDataRelatableDao_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<DynamicDataRelatableDao> create(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        return new DynamicDataRelatableDao_MembersInjector(sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(DynamicDataRelatableDao instance) {
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
    }

    /**
     * Plain field assignment with no null check, so passing null leaves the field null.
     */
    public static void injectSharedPreferences(DynamicDataRelatableDao instance, LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
