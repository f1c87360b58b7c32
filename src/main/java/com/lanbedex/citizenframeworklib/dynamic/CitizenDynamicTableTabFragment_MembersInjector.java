/*
 * Sets the two injected fields of a CitizenDynamicTableTabFragment through Dagger's
 * MembersInjector contract. The providers are kept from construction, or from create, until
 * injectMembers runs. At that point each provider is read and its value goes to a public static
 * setter. Because the setters assign the fragment's fields directly, those fields cannot be
 * private.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CitizenDynamicTableTabFragment_MembersInjector implements MembersInjector<CitizenDynamicTableTabFragment> {
  // Read once per injectMembers call, so each injected fragment gets whatever this provider
  // returns at that moment.
  private final Provider<CitizenDataAccess> dataAccessProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public CitizenDynamicTableTabFragment_MembersInjector(
      Provider<CitizenDataAccess> dataAccessProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.dataAccessProvider = dataAccessProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<CitizenDynamicTableTabFragment> create(
      Provider<CitizenDataAccess> dataAccessProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new CitizenDynamicTableTabFragment_MembersInjector(dataAccessProvider, analyticsTrackerProvider);
  }

  // Data access is assigned before the analytics tracker, and each value is fetched from its
  // provider only when this method runs.
  @Override
  public void injectMembers(CitizenDynamicTableTabFragment instance) {
    injectDataAccess(instance, dataAccessProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  // Static, so a caller can set this one field without building an injector.
  public static void injectDataAccess(CitizenDynamicTableTabFragment instance,
      CitizenDataAccess dataAccess) {
    instance.dataAccess = dataAccess;
  }

  public static void injectAnalyticsTracker(CitizenDynamicTableTabFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
