/*
 * Dagger members injector for the generic base container fragment that sets its analytics tracker
 * and shared preferences fields from two providers. The subclass injectors in this package reuse
 * its static inject helpers and call them before setting their own extra field.
 */
package com.lanbedex.dm.framework.forms.instance;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.viewmodels.XFormInstance;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFormInstanceContainerFragment_MembersInjector<FORM_TYPE extends XFormInstance> implements MembersInjector<BaseFormInstanceContainerFragment<FORM_TYPE>> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    public BaseFormInstanceContainerFragment_MembersInjector(
        Provider<AnalyticsTracker> analyticsTrackerProvider,
        Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static <FORM_TYPE extends XFormInstance> MembersInjector<BaseFormInstanceContainerFragment<FORM_TYPE>> create(
        Provider<AnalyticsTracker> analyticsTrackerProvider,
        Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        // The form type parameter only narrows which fragment is accepted, and the same two fields
        // are set for every form type.
        return new BaseFormInstanceContainerFragment_MembersInjector(analyticsTrackerProvider, sharedPreferencesProvider);
    }

    /**
     * Each call takes one value from each provider and assigns it, tracker first and then
     * preferences.
     */
    @Override
    public void injectMembers(BaseFormInstanceContainerFragment<FORM_TYPE> instance) {
        injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
    }

    /**
     * Public and static so subclass injectors, such as the ones for the assessment and case
     * containers, can set the base-class fields without an instance of this injector.
     */
    public static <FORM_TYPE extends XFormInstance> void injectAnalyticsTracker(
        BaseFormInstanceContainerFragment<FORM_TYPE> instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static <FORM_TYPE extends XFormInstance> void injectSharedPreferences(
        BaseFormInstanceContainerFragment<FORM_TYPE> instance,
        LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
