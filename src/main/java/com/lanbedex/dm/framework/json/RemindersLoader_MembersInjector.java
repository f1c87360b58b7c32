/*
 * Implements Dagger's MembersInjector for RemindersLoader. It holds one provider per injected
 * field, and on injectMembers it takes a value from each provider and writes it straight into the
 * loader's package-visible fields.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemindersLoader_MembersInjector implements MembersInjector<RemindersLoader> {
    private final Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider;

    private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

    private final Provider<ReminderRelatable.RELATABLE_TYPE> parentTypeProvider;

    public RemindersLoader_MembersInjector(
            Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider,
            Provider<BaseServerRequestUtil> serverRequestUtilProvider,
            Provider<ReminderRelatable.RELATABLE_TYPE> parentTypeProvider) {
        this.lanbedexSharedPreferencesProvider = lanbedexSharedPreferencesProvider;
        this.serverRequestUtilProvider = serverRequestUtilProvider;
        this.parentTypeProvider = parentTypeProvider;
    }

    /**
     * Static factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<RemindersLoader> create(
            Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider,
            Provider<BaseServerRequestUtil> serverRequestUtilProvider,
            Provider<ReminderRelatable.RELATABLE_TYPE> parentTypeProvider) {
        return new RemindersLoader_MembersInjector(lanbedexSharedPreferencesProvider, serverRequestUtilProvider, parentTypeProvider);
    }

    @Override
    public void injectMembers(RemindersLoader instance) {
        // Assigns shared preferences first, then the request helper, then the parent type, each
        // pulled from its provider at this moment.
        injectLanbedexSharedPreferences(instance, lanbedexSharedPreferencesProvider.get());
        injectServerRequestUtil(instance, serverRequestUtilProvider.get());
        injectParentType(instance, parentTypeProvider.get());
    }

    /**
     * These static setters write one field each, and they work only because the fields are not
     * private and this class shares the loader's package.
     */
    public static void injectLanbedexSharedPreferences(
            RemindersLoader instance, LanbedexSharedPreferences lanbedexSharedPreferences) {
        instance.lanbedexSharedPreferences = lanbedexSharedPreferences;
    }

    public static void injectServerRequestUtil(
            RemindersLoader instance, BaseServerRequestUtil serverRequestUtil) {
        instance.serverRequestUtil = serverRequestUtil;
    }

    public static void injectParentType(
            RemindersLoader instance, ReminderRelatable.RELATABLE_TYPE parentType) {
        instance.parentType = parentType;
    }
}
