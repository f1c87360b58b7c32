/*
 * Dagger members injector that sets the three injected fields of a
 * CaseFormInstanceContainerFragment from providers held since construction. The analytics tracker
 * and shared preferences, declared on the base container fragment, go through the base injector's
 * static helpers. The upload handler group goes through this class's own helper. Values are taken
 * from the providers only when injectMembers is called.
 */
package com.lanbedex.dm.framework.forms.instance;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseFormInstanceContainerFragment_MembersInjector implements MembersInjector<CaseFormInstanceContainerFragment> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

    private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

    public CaseFormInstanceContainerFragment_MembersInjector(
        Provider<AnalyticsTracker> analyticsTrackerProvider,
        Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
        Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    }

    public static MembersInjector<CaseFormInstanceContainerFragment> create(
        Provider<AnalyticsTracker> analyticsTrackerProvider,
        Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
        Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
        return new CaseFormInstanceContainerFragment_MembersInjector(analyticsTrackerProvider, sharedPreferencesProvider, uploadHandlerGroupProvider);
    }

    /**
     * Base-class fields are set before the subclass field, and each provider's get() runs exactly
     * once per call.
     */
    @Override
    public void injectMembers(CaseFormInstanceContainerFragment instance) {
        BaseFormInstanceContainerFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        BaseFormInstanceContainerFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    }

    /**
     * Usable without an injector instance, and because it writes the field directly, that field
     * needs package or wider visibility.
     */
    public static void injectUploadHandlerGroup(CaseFormInstanceContainerFragment instance,
        UploadHandlerGroup uploadHandlerGroup) {
        instance.uploadHandlerGroup = uploadHandlerGroup;
    }
}
