/*
 * Dagger members injector for ApplicationsFragment. injectMembers first sets the analytics tracker
 * through the BaseDMFragment injector and then sets this fragment's citizenDataAccess. Each call
 * takes a fresh value from each provider.
 */
package com.lanbedex.citizenframeworklib.applications;

import com.lanbedex.citizenframeworklib.base.BaseDMFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationsFragment_MembersInjector
        implements MembersInjector<ApplicationsFragment>
{
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<CitizenDataAccess> citizenDataAccessProvider;

    public ApplicationsFragment_MembersInjector(
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<CitizenDataAccess> citizenDataAccessProvider)
    {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.citizenDataAccessProvider = citizenDataAccessProvider;
    }

    public static MembersInjector<ApplicationsFragment> create(
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<CitizenDataAccess> citizenDataAccessProvider)
    {
        return new ApplicationsFragment_MembersInjector(
                analyticsTrackerProvider,
                citizenDataAccessProvider);
    }


    @Override
    public void injectMembers(ApplicationsFragment instance)
    {
        BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, this.analyticsTrackerProvider.get());
        injectCitizenDataAccess(instance, this.citizenDataAccessProvider.get());
    }

    /**
     * Writes the package-private field directly, so this class has to stay in the same package as
     * the fragment.
     */
    public static void injectCitizenDataAccess(ApplicationsFragment instance, CitizenDataAccess citizenDataAccess)
    {
        instance.citizenDataAccess = citizenDataAccess;
    }
}
