/*
 * Fills the injected fields of a case list fragment from three providers. Each injectMembers call
 * takes one value from each provider, in a fixed order. The analytics tracker goes first, through
 * the base fragment injector's static setter, followed by the data access and the menu resolver
 * declared on the case list fragment. The static per-field setters let other injectors set one
 * field at a time. The type parameters only carry the fragment's adapter and row types through, so
 * one injector class serves every subclass.
 */
package com.lanbedex.citizenframeworklib.cases;

import com.lanbedex.citizenframeworklib.base.BaseDMAdapter;
import com.lanbedex.citizenframeworklib.base.BaseDMFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCasesListFragment_MembersInjector<DM_ADAPTER extends BaseDMAdapter<DATA_OBJECT>, DATA_OBJECT>
        implements MembersInjector<BaseCasesListFragment<DM_ADAPTER, DATA_OBJECT>> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<CitizenDataAccess> citizenDataAccessProvider;

    private final Provider<CaseMenuResolver> caseMenuResolverProvider;

    /**
     * The providers are kept rather than resolved here, so the values are fetched only when a
     * fragment is injected.
     */
    public BaseCasesListFragment_MembersInjector(
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<CitizenDataAccess> citizenDataAccessProvider,
            Provider<CaseMenuResolver> caseMenuResolverProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.citizenDataAccessProvider = citizenDataAccessProvider;
        this.caseMenuResolverProvider = caseMenuResolverProvider;
    }

    public static <DM_ADAPTER extends BaseDMAdapter<DATA_OBJECT>, DATA_OBJECT> MembersInjector<BaseCasesListFragment<DM_ADAPTER, DATA_OBJECT>> create(
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<CitizenDataAccess> citizenDataAccessProvider,
            Provider<CaseMenuResolver> caseMenuResolverProvider) {
        return new BaseCasesListFragment_MembersInjector<>(
                analyticsTrackerProvider, citizenDataAccessProvider, caseMenuResolverProvider);
    }

    @Override
    public void injectMembers(BaseCasesListFragment<DM_ADAPTER, DATA_OBJECT> instance) {
        // The tracker is set through the base fragment injector's static method, not by a direct
        // assignment in this class.
        BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
        injectCaseMenuResolver(instance, caseMenuResolverProvider.get());
    }

    /**
     * A plain field write works here because the field is protected and this class is in the same
     * package as the fragment.
     */
    public static <DM_ADAPTER extends BaseDMAdapter<DATA_OBJECT>, DATA_OBJECT> void injectCitizenDataAccess(
            BaseCasesListFragment<DM_ADAPTER, DATA_OBJECT> instance,
            CitizenDataAccess citizenDataAccess) {
        instance.citizenDataAccess = citizenDataAccess;
    }

    public static <DM_ADAPTER extends BaseDMAdapter<DATA_OBJECT>, DATA_OBJECT> void injectCaseMenuResolver(
            BaseCasesListFragment<DM_ADAPTER, DATA_OBJECT> instance,
            CaseMenuResolver caseMenuResolver) {
        instance.caseMenuResolver = caseMenuResolver;
    }

}
