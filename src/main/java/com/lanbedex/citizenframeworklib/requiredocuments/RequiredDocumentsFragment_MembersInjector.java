/*
 * Dagger member injector for RequiredDocumentsFragment. It keeps providers for an analytics
 * tracker, citizen data access and citizen shared preferences, and injectMembers fetches one value
 * from each and assigns it. The tracker is set through the base fragment's injector; the other two
 * go through static helpers that write the fragment's @Inject fields directly, so those fields
 * cannot be private.
 */
package com.lanbedex.citizenframeworklib.requiredocuments;

import com.lanbedex.citizenframeworklib.base.BaseDMFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequiredDocumentsFragment_MembersInjector implements MembersInjector<RequiredDocumentsFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  public RequiredDocumentsFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<RequiredDocumentsFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    return new RequiredDocumentsFragment_MembersInjector(analyticsTrackerProvider, citizenDataAccessProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(RequiredDocumentsFragment instance) {
    // The base-class field is filled first, then the two fragment fields; each provider is queried
    // once per injectMembers call.
    BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectCitizenDataAccess(RequiredDocumentsFragment instance,
      CitizenDataAccess citizenDataAccess) {
    // A plain assignment, so whatever the caller passes, null included, is stored as given.
    instance.citizenDataAccess = citizenDataAccess;
  }

  public static void injectSharedPreferences(RequiredDocumentsFragment instance,
      CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
