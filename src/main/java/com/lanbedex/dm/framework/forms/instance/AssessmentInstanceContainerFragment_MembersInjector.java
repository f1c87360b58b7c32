/*
 * Dagger members injector that fills the three injected fields of an
 * AssessmentInstanceContainerFragment from providers held since construction. The two fields
 * declared on the base container fragment are set through the base injector's static helpers. The
 * upload handler group is set through this class's own helper. Providers are read only when
 * injectMembers runs, so each call asks them again for values.
 */
package com.lanbedex.dm.framework.forms.instance;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssessmentInstanceContainerFragment_MembersInjector implements MembersInjector<AssessmentInstanceContainerFragment> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

    public AssessmentInstanceContainerFragment_MembersInjector(
        Provider<AnalyticsTracker> analyticsTrackerProvider,
        Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
        Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    }

    public static MembersInjector<AssessmentInstanceContainerFragment> create(
        Provider<AnalyticsTracker> analyticsTrackerProvider,
        Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
        Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
        return new AssessmentInstanceContainerFragment_MembersInjector(analyticsTrackerProvider, sharedPreferencesProvider, uploadHandlerGroupProvider);
    }

    /**
     * Base-class fields are set first, then the subclass field, and each provider's get() is
     * called once per injection.
     */
    @Override
    public void injectMembers(AssessmentInstanceContainerFragment instance) {
        BaseFormInstanceContainerFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        BaseFormInstanceContainerFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    }

    /**
     * Static so component code can set the field without building an injector, and the direct
     * assignment requires the field to be non-private.
     */
    public static void injectUploadHandlerGroup(AssessmentInstanceContainerFragment instance,
        UploadHandlerGroup uploadHandlerGroup) {
        instance.uploadHandlerGroup = uploadHandlerGroup;
    }
}
