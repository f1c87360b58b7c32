/*
 * Dagger members injector that fills an EditCaseDynamicTableFragment with an analytics tracker and
 * a data-access object taken from providers. create builds the injector. Each injectMembers call
 * takes one fresh value from each provider. It sets the tracker through the
 * CitizenEditDynamicTableFragment injector helper, then writes dataAccessUtil through its own
 * static helper.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditCaseDynamicTableFragment_MembersInjector implements MembersInjector<EditCaseDynamicTableFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CitizenDataAccess> dataAccessUtilProvider;

  public EditCaseDynamicTableFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> dataAccessUtilProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.dataAccessUtilProvider = dataAccessUtilProvider;
  }

  public static MembersInjector<EditCaseDynamicTableFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> dataAccessUtilProvider) {
    return new EditCaseDynamicTableFragment_MembersInjector(analyticsTrackerProvider, dataAccessUtilProvider);
  }

  @Override
  public void injectMembers(EditCaseDynamicTableFragment instance) {
    // The tracker field is set by the parent fragment's injector helper rather than here, so that
    // one helper owns that inherited field.
    CitizenEditDynamicTableFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectDataAccessUtil(instance, dataAccessUtilProvider.get());
  }

  public static void injectDataAccessUtil(EditCaseDynamicTableFragment instance,
      CitizenDataAccess dataAccessUtil) {
    // This is a direct field write, so the fragment's field must stay accessible from this
    // package.
    instance.dataAccessUtil = dataAccessUtil;
  }
}
