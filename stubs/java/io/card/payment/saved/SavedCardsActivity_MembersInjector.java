// Stands in for the card.io fork's generated io.card.payment.saved.SavedCardsActivity_MembersInjector.
package io.card.payment.saved;

import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity_MembersInjector;
import com.lanbedex.dm.framework.data.SupportedCardsPreference;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedCardsActivity_MembersInjector implements MembersInjector<SavedCardsActivity> {
    private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

    private final Provider<SupportedCardsPreference> supportedCardsPreferenceProvider;

    public SavedCardsActivity_MembersInjector(
            Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
            Provider<SupportedCardsPreference> supportedCardsPreferenceProvider) {
        this.logoutRequestUtilProvider = logoutRequestUtilProvider;
        this.supportedCardsPreferenceProvider = supportedCardsPreferenceProvider;
    }

    public static MembersInjector<SavedCardsActivity> create(
            Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
            Provider<SupportedCardsPreference> supportedCardsPreferenceProvider) {
        return new SavedCardsActivity_MembersInjector(logoutRequestUtilProvider, supportedCardsPreferenceProvider);
    }

    @Override
    public void injectMembers(SavedCardsActivity instance) {
        BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
        injectSupportedCardsPreference(instance, supportedCardsPreferenceProvider.get());
    }

    public static void injectSupportedCardsPreference(SavedCardsActivity instance,
            SupportedCardsPreference supportedCardsPreference) {
        instance.supportedCardsPreference = supportedCardsPreference;
    }
}
