/*
 * Dagger members injector for CasePaymentsFragment that sets two fields from two providers. The
 * shared preferences value goes through the BaseDetailTabListFragment injector, and the analytics
 * tracker goes through the static method below. Every injectMembers call fetches one value from
 * each provider, preferences first.
 */
package com.lanbedex.selfservice.cases.payments;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CasePaymentsFragment_MembersInjector implements MembersInjector<CasePaymentsFragment> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    /**
     * Arguments come in preferences-then-tracker order, unlike the field declarations, so create
     * and this constructor must be called in that order.
     */
    public CasePaymentsFragment_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static MembersInjector<CasePaymentsFragment> create(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new CasePaymentsFragment_MembersInjector(sharedPreferencesProvider, analyticsTrackerProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(CasePaymentsFragment casePaymentsFragment) {
        // The base-class member is filled first by delegating to its own injector rather than
        // repeating the assignment here.
        BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(casePaymentsFragment, this.sharedPreferencesProvider.get());
        injectAnalyticsTracker(casePaymentsFragment, this.analyticsTrackerProvider.get());
    }

    public static void injectAnalyticsTracker(CasePaymentsFragment casePaymentsFragment, AnalyticsTracker analyticsTracker) {
        // Static and stateless, so it can be called on its own; it simply stores whatever tracker
        // it is given, including null.
        casePaymentsFragment.analyticsTracker = analyticsTracker;
    }
}
