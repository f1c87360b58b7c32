/*
 * Fills CitizenFormTypesFragment's two injected fields from Dagger providers. Shared preferences
 * goes through BaseFormTypesFragment_MembersInjector because that field is declared on the base
 * fragment. The analytics tracker is written directly.
 */
package com.lanbedex.citizenframeworklib.forms;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.fragments.BaseFormTypesFragment_MembersInjector;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitizenFormTypesFragment_MembersInjector implements MembersInjector<CitizenFormTypesFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public CitizenFormTypesFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<CitizenFormTypesFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new CitizenFormTypesFragment_MembersInjector(sharedPreferencesProvider, analyticsTrackerProvider);
  }

  /**
   * Sets the base-class field first, then the subclass field. Each call asks both providers for
   * values again.
   */
  @Override
  public void injectMembers(CitizenFormTypesFragment instance) {
    BaseFormTypesFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Static setter that lets a caller supply a tracker without going through a provider;
   * onDescriptionClick reads this field.
   */
  public static void injectAnalyticsTracker(CitizenFormTypesFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
