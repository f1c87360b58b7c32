/*
 * Injects four dependencies into a CitizenLoginRequestUtil for any initial-response type bounded
 * by CitizenInitialDataResponse. Providers are kept from construction. injectMembers pulls one
 * value from each provider, in the order data access, card preference, tracker, file cache, and
 * assigns it through the matching static helper. The helpers are public and generic, so a caller
 * can set a single field on an instance without building the injector.
 */
package com.lanbedex.citizenframeworklib.login;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.data.SupportedCardsPreference;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The type parameter only carries the instance's response type through; no member here reads it.
 */
public final class CitizenLoginRequestUtil_MembersInjector<INITIAL_RESPONSE extends CitizenInitialDataResponse>
    implements MembersInjector<CitizenLoginRequestUtil<INITIAL_RESPONSE>> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  private final Provider<SupportedCardsPreference> supportedCardsPreferenceProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public CitizenLoginRequestUtil_MembersInjector(
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<SupportedCardsPreference> supportedCardsPreferenceProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.supportedCardsPreferenceProvider = supportedCardsPreferenceProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  /**
   * Generic static factory: the type argument is inferred at the call site, so one method serves
   * whichever response type the caller expects.
   */
  public static <INITIAL_RESPONSE extends CitizenInitialDataResponse> MembersInjector<CitizenLoginRequestUtil<INITIAL_RESPONSE>> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<SupportedCardsPreference> supportedCardsPreferenceProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new CitizenLoginRequestUtil_MembersInjector<INITIAL_RESPONSE>(citizenDataAccessProvider, supportedCardsPreferenceProvider, analyticsTrackerProvider, fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(CitizenLoginRequestUtil<INITIAL_RESPONSE> instance) {
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectSupportedCardsPreference(instance, supportedCardsPreferenceProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  /**
   * Assigns straight to a field of CitizenLoginRequestUtil, so that field must stay visible in
   * this package; the same holds for the three helpers below.
   */
  public static <INITIAL_RESPONSE extends CitizenInitialDataResponse> void injectCitizenDataAccess(
      CitizenLoginRequestUtil<INITIAL_RESPONSE> instance, CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }

  public static <INITIAL_RESPONSE extends CitizenInitialDataResponse> void injectSupportedCardsPreference(
      CitizenLoginRequestUtil<INITIAL_RESPONSE> instance,
      SupportedCardsPreference supportedCardsPreference) {
    instance.supportedCardsPreference = supportedCardsPreference;
  }

  public static <INITIAL_RESPONSE extends CitizenInitialDataResponse> void injectAnalyticsTracker(
      CitizenLoginRequestUtil<INITIAL_RESPONSE> instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static <INITIAL_RESPONSE extends CitizenInitialDataResponse> void injectFileCacheUtil(
      CitizenLoginRequestUtil<INITIAL_RESPONSE> instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
