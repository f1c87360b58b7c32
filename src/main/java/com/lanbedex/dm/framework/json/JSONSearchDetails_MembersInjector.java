/*
 * Dagger members injector for JSONSearchDetails: injectMembers fetches a LanbedexSharedPreferences
 * from the provider on each call and writes it into the instance's sharedPreferences field. The
 * static injectSharedPreferences assigns that field directly, which needs the field to be visible
 * within this package.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class JSONSearchDetails_MembersInjector implements MembersInjector<JSONSearchDetails> {
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    public JSONSearchDetails_MembersInjector(
            Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<JSONSearchDetails> create(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        return new JSONSearchDetails_MembersInjector(sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(JSONSearchDetails instance) {
        // The provider is asked again on every call, so each instance gets whatever the provider
        // yields at that moment.
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
    }

    public static void injectSharedPreferences(JSONSearchDetails instance,
                                               LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
