/*
 * Fills the injected fields of CaseDetailsFragment from three providers. Each injectMembers call
 * takes one value from each provider in a fixed order. The analytics tracker is set first, through
 * the tabbed detail fragment injector's static setter, followed by the data access and the menu
 * resolver. CaseDetailsFragment.onCreate relies on this having run before the base class's
 * onCreate. The static per-field setters allow single fields to be set on their own.
 */
package com.lanbedex.citizenframeworklib.cases;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.fragments.BaseTabbedDetailFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseDetailsFragment_MembersInjector implements MembersInjector<CaseDetailsFragment> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<CitizenDataAccess> citizenDataAccessProvider;

    private final Provider<CaseMenuResolver> caseMenuResolverProvider;

    public CaseDetailsFragment_MembersInjector(
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<CitizenDataAccess> citizenDataAccessProvider,
            Provider<CaseMenuResolver> caseMenuResolverProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.citizenDataAccessProvider = citizenDataAccessProvider;
        this.caseMenuResolverProvider = caseMenuResolverProvider;
    }

    public static MembersInjector<CaseDetailsFragment> create(
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<CitizenDataAccess> citizenDataAccessProvider,
            Provider<CaseMenuResolver> caseMenuResolverProvider) {
        return new CaseDetailsFragment_MembersInjector(
                analyticsTrackerProvider, citizenDataAccessProvider, caseMenuResolverProvider);
    }

    @Override
    public void injectMembers(CaseDetailsFragment instance) {
        // The tracker is set through BaseTabbedDetailFragment_MembersInjector's static method, not
        // by a direct assignment in this class.
        BaseTabbedDetailFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
        injectCaseMenuResolver(instance, caseMenuResolverProvider.get());
    }

    /**
     * A plain write to the package-access field, which works because this injector is in the same
     * package as the fragment.
     */
    public static void injectCitizenDataAccess(
            CaseDetailsFragment instance,
            CitizenDataAccess citizenDataAccess) {
        instance.citizenDataAccess = citizenDataAccess;
    }

    public static void injectCaseMenuResolver(
            CaseDetailsFragment instance,
            CaseMenuResolver caseMenuResolver) {
        instance.caseMenuResolver = caseMenuResolver;
    }

}
