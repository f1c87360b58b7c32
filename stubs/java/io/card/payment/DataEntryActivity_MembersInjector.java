// Stands in for the card.io fork's generated io.card.payment.DataEntryActivity_MembersInjector.
package io.card.payment;

import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity_MembersInjector;
import com.lanbedex.dm.framework.data.SupportedCardsPreference;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataEntryActivity_MembersInjector implements MembersInjector<DataEntryActivity> {
    private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

    private final Provider<SupportedCardsPreference> supportedCardsPreferenceProvider;

    public DataEntryActivity_MembersInjector(
            Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
            Provider<SupportedCardsPreference> supportedCardsPreferenceProvider) {
        this.logoutRequestUtilProvider = logoutRequestUtilProvider;
        this.supportedCardsPreferenceProvider = supportedCardsPreferenceProvider;
    }

    public static MembersInjector<DataEntryActivity> create(
            Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
            Provider<SupportedCardsPreference> supportedCardsPreferenceProvider) {
        return new DataEntryActivity_MembersInjector(logoutRequestUtilProvider, supportedCardsPreferenceProvider);
    }

    @Override
    public void injectMembers(DataEntryActivity instance) {
        BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
        injectSupportedCardsPreference(instance, supportedCardsPreferenceProvider.get());
    }

    public static void injectSupportedCardsPreference(DataEntryActivity instance,
            SupportedCardsPreference supportedCardsPreference) {
        instance.supportedCardsPreference = supportedCardsPreference;
    }
}
