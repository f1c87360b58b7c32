/*
 * Dagger members injector for CaseProgramsFragment, wiring in a shared preferences value and an
 * analytics tracker. The preferences member is injected by the BaseDetailTabListFragment injector,
 * and the tracker by the static method here. One injectMembers call queries each provider once,
 * preferences before tracker.
 */
package com.lanbedex.selfservice.cases.programs;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseProgramsFragment_MembersInjector implements MembersInjector<CaseProgramsFragment> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    /**
     * The constructor takes preferences before tracker, the reverse of the field declarations;
     * callers must follow the parameter order.
     */
    public CaseProgramsFragment_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static MembersInjector<CaseProgramsFragment> create(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new CaseProgramsFragment_MembersInjector(sharedPreferencesProvider, analyticsTrackerProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(CaseProgramsFragment caseProgramsFragment) {
        // Injecting the base-class member first, through its own injector, keeps the base
        // fragment's fields set before this subclass's.
        BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(caseProgramsFragment, this.sharedPreferencesProvider.get());
        injectAnalyticsTracker(caseProgramsFragment, this.analyticsTrackerProvider.get());
    }

    public static void injectAnalyticsTracker(CaseProgramsFragment caseProgramsFragment, AnalyticsTracker analyticsTracker) {
        // Direct field write with no check; the fragment keeps exactly the tracker passed in, even
        // null.
        caseProgramsFragment.analyticsTracker = analyticsTracker;
    }
}
