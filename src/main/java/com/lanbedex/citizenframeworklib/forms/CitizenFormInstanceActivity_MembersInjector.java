/*
 * Fills the injected fields of a CitizenFormInstanceActivity from six Dagger providers held since
 * construction. injectMembers takes one object from each provider and hands it to a setter. The
 * logout request helper goes through BaseSelfServiceActivity_MembersInjector, while the other five
 * are written straight onto the activity's package-visible fields. get() is called again on every
 * injectMembers call, so whether two activities share an object depends only on how each provider
 * is scoped.
 */
package com.lanbedex.citizenframeworklib.forms;

import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements dagger.MembersInjector, so a Dagger component can set fields on an activity it did
 * not construct itself.
 */
public final class CitizenFormInstanceActivity_MembersInjector implements MembersInjector<CitizenFormInstanceActivity> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CitizenServerRequestUtil> serverRequestUtilProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers asks for values.
   */
  public CitizenFormInstanceActivity_MembersInjector(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenServerRequestUtil> serverRequestUtilProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Static factory with the same effect as the constructor; arguments are positional, so swapping
   * two providers of the same type would go unnoticed.
   */
  public static MembersInjector<CitizenFormInstanceActivity> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenServerRequestUtil> serverRequestUtilProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    return new CitizenFormInstanceActivity_MembersInjector(logoutRequestUtilProvider, analyticsTrackerProvider, serverRequestUtilProvider, citizenDataAccessProvider, fileCacheUtilProvider, sharedPreferencesProvider);
  }

  /**
   * Sets the superclass field first, then the five fields declared on CitizenFormInstanceActivity.
   * The setters do no checks, so a provider that yields null leaves that field null.
   */
  @Override
  public void injectMembers(CitizenFormInstanceActivity instance) {
    // The logout helper field belongs to the superclass, so its own injector's setter is reused
    // rather than duplicated here.
    BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Public static setters let a caller fill one field with a ready object without building the
   * whole injector.
   */
  public static void injectAnalyticsTracker(CitizenFormInstanceActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectServerRequestUtil(CitizenFormInstanceActivity instance,
      CitizenServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectCitizenDataAccess(CitizenFormInstanceActivity instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }

  public static void injectFileCacheUtil(CitizenFormInstanceActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectSharedPreferences(CitizenFormInstanceActivity instance,
      CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
