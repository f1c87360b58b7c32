/*
 * Dagger members injector for ApplicationFormsFragment. It holds six providers and, in
 * injectMembers, takes one instance from each and assigns it to the fragment. The assignments run
 * in a fixed order: first the BaseDMFragment field, then the FormsFragment fields, and last this
 * class's own customNavigator. Two separate AnalyticsTracker providers are kept, because
 * BaseDMFragment and FormsFragment each have their own tracker field.
 */
package com.lanbedex.citizenframeworklib.applications;

import com.lanbedex.citizenframeworklib.base.BaseDMFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.forms.FormsFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.navigation.CustomNavigator;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationFormsFragment_MembersInjector
        implements MembersInjector<ApplicationFormsFragment>
{
    /**
     * Provides the tracker for the BaseDMFragment field.
     */
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<CitizenDataAccess> citizenDataAccessProvider;
    private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;
    private final Provider<CitizenServerRequestUtil> serverRequestUtilProvider;
    /**
     * Provides the tracker for FormsFragment's own field, which is separate from the one above.
     */
    private final Provider<AnalyticsTracker> analyticsTrackerProvider2;
    private final Provider<CustomNavigator> customNavigatorProvider;

    /**
     * The argument order must match how injectMembers uses each provider, because both tracker
     * parameters have the same type and swapping them would not cause a type error.
     */
    public ApplicationFormsFragment_MembersInjector(
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<CitizenDataAccess> citizenDataAccessProvider,
            Provider<CitizenSharedPreferences> sharedPreferencesProvider,
            Provider<CitizenServerRequestUtil> serverRequestUtilProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider2,
            Provider<CustomNavigator> customNavigatorProvider)
    {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.citizenDataAccessProvider = citizenDataAccessProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.serverRequestUtilProvider = serverRequestUtilProvider;
        this.analyticsTrackerProvider2 = analyticsTrackerProvider2;
        this.customNavigatorProvider = customNavigatorProvider;
    }

    /**
     * A factory that takes the same six providers as the constructor, in the same order.
     */
    public static MembersInjector<ApplicationFormsFragment> create(
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<CitizenDataAccess> citizenDataAccessProvider,
            Provider<CitizenSharedPreferences> sharedPreferencesProvider,
            Provider<CitizenServerRequestUtil> serverRequestUtilProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider2,
            Provider<CustomNavigator> customNavigatorProvider)
    {
        return new ApplicationFormsFragment_MembersInjector(
                analyticsTrackerProvider,
                citizenDataAccessProvider,
                sharedPreferencesProvider,
                serverRequestUtilProvider,
                analyticsTrackerProvider2,
                customNavigatorProvider);
    }


    /**
     * A fresh get() call is made on each provider every time a fragment is injected, so the
     * provider decides whether instances are shared.
     */
    @Override
    public void injectMembers(ApplicationFormsFragment instance)
    {
        BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, this.analyticsTrackerProvider.get());
        FormsFragment_MembersInjector.injectCitizenDataAccess(instance, this.citizenDataAccessProvider.get());
        FormsFragment_MembersInjector.injectSharedPreferences(instance, this.sharedPreferencesProvider.get());
        FormsFragment_MembersInjector.injectServerRequestUtil(instance, this.serverRequestUtilProvider.get());
        FormsFragment_MembersInjector.injectAnalyticsTracker(instance, this.analyticsTrackerProvider2.get());
        injectCustomNavigator(instance, this.customNavigatorProvider.get());
    }

    /**
     * Writes customNavigator directly. This works only because the field is package-private and
     * this class is in the same package.
     */
    public static void injectCustomNavigator(ApplicationFormsFragment instance, CustomNavigator customNavigator)
    {
        instance.customNavigator = customNavigator;
    }
}
