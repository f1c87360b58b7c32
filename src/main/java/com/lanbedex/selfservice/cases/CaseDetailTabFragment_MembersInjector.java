/*
 * Dagger members injector for CaseDetailTabFragment; it keeps a provider of AnalyticsTracker, and
 * each injectMembers call takes one value from that provider and writes it into the fragment's
 * analyticsTracker field.
 */
package com.lanbedex.selfservice.cases;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseDetailTabFragment_MembersInjector implements MembersInjector<CaseDetailTabFragment> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public CaseDetailTabFragment_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static MembersInjector<CaseDetailTabFragment> create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new CaseDetailTabFragment_MembersInjector(analyticsTrackerProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(CaseDetailTabFragment caseDetailTabFragment) {
        // The provider is asked again on every injection, so whether fragments share one tracker
        // depends on the provider's scope, not on this class.
        injectAnalyticsTracker(caseDetailTabFragment, this.analyticsTrackerProvider.get());
    }

    public static void injectAnalyticsTracker(CaseDetailTabFragment caseDetailTabFragment, AnalyticsTracker analyticsTracker) {
        // Static, so it can be used without an injector instance; it assigns the field directly,
        // which requires that field to be visible from this package.
        caseDetailTabFragment.analyticsTracker = analyticsTracker;
    }
}
