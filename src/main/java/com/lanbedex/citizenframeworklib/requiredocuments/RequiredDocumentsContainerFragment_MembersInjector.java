/*
 * Dagger member injector for the required documents container fragment. It holds providers for an
 * analytics tracker and citizen shared preferences, and injectMembers takes one instance from each
 * and writes it into the fragment. The tracker is set through the base fragment's injector and the
 * preferences through the static injectSharedPreferences, which assigns the fragment's field
 * directly, so that field cannot be private.
 */
package com.lanbedex.citizenframeworklib.requiredocuments;

import com.lanbedex.citizenframeworklib.base.BaseDMFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequiredDocumentsContainerFragment_MembersInjector implements MembersInjector<RequiredDocumentsContainerFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  public RequiredDocumentsContainerFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<RequiredDocumentsContainerFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    return new RequiredDocumentsContainerFragment_MembersInjector(analyticsTrackerProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(RequiredDocumentsContainerFragment instance) {
    // The base-class member is injected before this class's own field, and each provider's get is
    // called on every injectMembers call; whether that returns a shared instance depends on the
    // provider's binding.
    BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(RequiredDocumentsContainerFragment instance,
      CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
