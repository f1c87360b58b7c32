/*
 * Dagger `MembersInjector` for `EmergencyCaseDetailsPagerAdapter`, whose only job is to fill its
 * `sharedPreferences` field. `injectMembers` asks the provider for an instance on each call and
 * passes it to the static setter, which writes the field directly. Writing the field directly only
 * compiles because the field is package-private and this class is in the same package.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmergencyCaseDetailsPagerAdapter_MembersInjector
        implements MembersInjector<EmergencyCaseDetailsPagerAdapter> {
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    public EmergencyCaseDetailsPagerAdapter_MembersInjector(
            Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<EmergencyCaseDetailsPagerAdapter> create(
            Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        return new EmergencyCaseDetailsPagerAdapter_MembersInjector(sharedPreferencesProvider);}

    @Override
    public void injectMembers(EmergencyCaseDetailsPagerAdapter instance) {
        // The value comes from `sharedPreferencesProvider.get()` at injection time, so each
        // injection gets whatever that provider supplies then.
        injectSharedPreferences(instance, sharedPreferencesProvider.get());}

    public static void injectSharedPreferences(
            EmergencyCaseDetailsPagerAdapter instance, LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;}
}
