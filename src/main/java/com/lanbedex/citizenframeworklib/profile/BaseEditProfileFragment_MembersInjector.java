/*
 * Assigns BaseEditProfileFragment's analytics tracker and data access fields from providers.
 * injectMembers takes a fresh value from each provider on every call and writes it directly into
 * the field, which needs package access to the fragment. Each static inject method sets exactly
 * one field.
 */
package com.lanbedex.citizenframeworklib.profile;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseEditProfileFragment_MembersInjector implements MembersInjector<BaseEditProfileFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  public BaseEditProfileFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<BaseEditProfileFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new BaseEditProfileFragment_MembersInjector(analyticsTrackerProvider, citizenDataAccessProvider);
  }

  /**
   * The tracker is assigned before the data access. Any scoping comes from the providers, not from
   * this class.
   */
  @Override
  public void injectMembers(BaseEditProfileFragment instance) {
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  public static void injectAnalyticsTracker(BaseEditProfileFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectCitizenDataAccess(BaseEditProfileFragment instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
