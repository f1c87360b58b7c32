/*
 * Sets the injectable sharedPreferences field on an existing CaseDao. create wraps a provider;
 * injectMembers takes a value from that provider and passes it to the static
 * injectSharedPreferences, which writes the package-visible field directly.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

public final class CaseDao_MembersInjector implements MembersInjector<CaseDao> {
    private final javax.inject.Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    public CaseDao_MembersInjector(final javax.inject.Provider<LanbedexSharedPreferences> theSharedPreferencesProvider) {
        sharedPreferencesProvider = theSharedPreferencesProvider;
    }


    public static MembersInjector<CaseDao> create(final javax.inject.Provider<LanbedexSharedPreferences> theSharedPreferencesProvider) {
        return new CaseDao_MembersInjector(theSharedPreferencesProvider);
    }

    @Override
    public void injectMembers(final CaseDao theInstance) {
        // The provider is asked on every call, not once at construction, so what each CaseDao
        // receives depends on how the provider itself scopes its value.
        injectSharedPreferences(theInstance, sharedPreferencesProvider.get());
    }

    public static void injectSharedPreferences(final CaseDao theInstance, final LanbedexSharedPreferences theSharedPreferences) {
        theInstance.sharedPreferences = theSharedPreferences;
    }
}
