/*
 * Dagger MembersInjector that fills SelfServiceDatabaseHelper's lanbedexSharedPreferences field.
 * injectMembers asks the provider for a value and assigns it through the static helper. That
 * helper writes the package-private field directly, so it has to sit in the same package as the
 * database helper.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector: sets the helper's lanbedexSharedPreferences field from its provider.
 */
public final class SelfServiceDatabaseHelper_MembersInjector implements MembersInjector<SelfServiceDatabaseHelper> {

    private final Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider;

    public SelfServiceDatabaseHelper_MembersInjector(Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
        this.lanbedexSharedPreferencesProvider = lanbedexSharedPreferencesProvider;
    }

    public static MembersInjector<SelfServiceDatabaseHelper> create(Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
        return new SelfServiceDatabaseHelper_MembersInjector(lanbedexSharedPreferencesProvider);
    }

    @Override
    public void injectMembers(SelfServiceDatabaseHelper instance) {
        // Calls the provider's get() on every injection, so whether the same preferences object is
        // shared depends on the provider's scope.
        injectLanbedexSharedPreferences(instance, lanbedexSharedPreferencesProvider.get());
    }

    public static void injectLanbedexSharedPreferences(SelfServiceDatabaseHelper selfServiceDatabaseHelper, LanbedexSharedPreferences lanbedexSharedPreferences) {
        selfServiceDatabaseHelper.lanbedexSharedPreferences = lanbedexSharedPreferences;
    }
}
