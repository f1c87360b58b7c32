/*
 * Fills CitizenDynamicScreenFragment's injected fields from four providers. AnalyticsTracker has
 * two providers. injectMembers first passes one tracker to
 * BaseDMFragment_MembersInjector.injectAnalyticsTracker. It then writes a value from the second
 * provider into this fragment's own analyticsTracker field. Each tracker field gets its value from
 * a separate provider, while shared preferences and data access come from one provider each.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import com.lanbedex.citizenframeworklib.base.BaseDMFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitizenDynamicScreenFragment_MembersInjector implements MembersInjector<CitizenDynamicScreenFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  /**
   * Second tracker provider, used only for the field the fragment declares itself; the first goes
   * to the base injector.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider2;

  /**
   * Providers are stored unresolved and asked for values on every injectMembers call.
   */
  public CitizenDynamicScreenFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider2) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.analyticsTrackerProvider2 = analyticsTrackerProvider2;
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<CitizenDynamicScreenFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider2) {
    return new CitizenDynamicScreenFragment_MembersInjector(analyticsTrackerProvider, sharedPreferencesProvider, citizenDataAccessProvider, analyticsTrackerProvider2);
  }

  /**
   * The base-class tracker is set first, then this class's fields, each provider's get called once
   * per instance.
   */
  @Override
  public void injectMembers(CitizenDynamicScreenFragment instance) {
    BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider2.get());
  }

  /**
   * Direct write to the package-private field, possible because this class shares the fragment's
   * package.
   */
  public static void injectSharedPreferences(CitizenDynamicScreenFragment instance,
      CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectCitizenDataAccess(CitizenDynamicScreenFragment instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }

  /**
   * Sets the fragment's own tracker, the one onResume reads; the base-class tracker is set
   * separately in injectMembers.
   */
  public static void injectAnalyticsTracker(CitizenDynamicScreenFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
