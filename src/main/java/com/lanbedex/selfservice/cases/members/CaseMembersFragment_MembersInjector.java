/*
 * Dagger members injector for CaseMembersFragment that fills two fields from two providers: the
 * shared preferences field is set through the injector of BaseDetailTabListFragment, and the
 * analytics tracker is set through this class's own static method. Each injectMembers call reads
 * both providers once, in that order.
 */
package com.lanbedex.selfservice.cases.members;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseMembersFragment_MembersInjector implements MembersInjector<CaseMembersFragment> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    /**
     * Parameter order (preferences first, tracker second) differs from the field order above;
     * callers of this constructor and of create must pass arguments in the parameter order.
     */
    public CaseMembersFragment_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static MembersInjector<CaseMembersFragment> create(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new CaseMembersFragment_MembersInjector(sharedPreferencesProvider, analyticsTrackerProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(CaseMembersFragment caseMembersFragment) {
        // The inherited preferences member is injected before this class's own field, so
        // base-class state is set up first.
        BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(caseMembersFragment, this.sharedPreferencesProvider.get());
        injectAnalyticsTracker(caseMembersFragment, this.analyticsTrackerProvider.get());
    }

    public static void injectAnalyticsTracker(CaseMembersFragment caseMembersFragment, AnalyticsTracker analyticsTracker) {
        // Plain field assignment with no null check; a null tracker passed here is stored as is.
        caseMembersFragment.analyticsTracker = analyticsTracker;
    }
}
