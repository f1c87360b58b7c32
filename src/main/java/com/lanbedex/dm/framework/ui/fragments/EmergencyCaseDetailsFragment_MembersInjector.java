/*
 * Dagger members injector for the emergency case details fragment. It holds one provider per
 * dependency, and injectMembers takes a value from each in turn: first the analytics tracker
 * through the base class's injector, then the upload handler group and the shared preferences,
 * which are assigned directly to the fragment's fields.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmergencyCaseDetailsFragment_MembersInjector implements MembersInjector<EmergencyCaseDetailsFragment> {
    /**
     * Provider for the analytics tracker field, which is declared on the base tabbed detail
     * fragment and set through that class's injector.
     */
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;
    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    public EmergencyCaseDetailsFragment_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider,
                                                        Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
                                                        Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {

        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public void injectMembers(EmergencyCaseDetailsFragment instance) {
        // The base-class member is injected before this class's own fields.
        BaseTabbedDetailFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());

        // Assigns straight to the fields, which is why they cannot be private in the fragment.
        injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
    }

    /**
     * Static factory that passes the three providers to the constructor.
     */
    public static MembersInjector<EmergencyCaseDetailsFragment> create(Provider<AnalyticsTracker> analyticsTrackerProvider,
                                                                       Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
                                                                       Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
        return
                new EmergencyCaseDetailsFragment_MembersInjector(analyticsTrackerProvider,
                        uploadHandlerGroupProvider, sharedPreferencesProvider);
    }

    /**
     * Static setter so the upload handler group can be injected without building an injector
     * instance.
     */
    public static void injectUploadHandlerGroup(EmergencyCaseDetailsFragment instance, UploadHandlerGroup uploadHandlerGroup) {
        instance.uploadHandlerGroup = uploadHandlerGroup;
    }

    public static void injectSharedPreferences(EmergencyCaseDetailsFragment instance, LanbedexSharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
