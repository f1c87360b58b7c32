/*
 * Fills the four @Inject fields of CitizenNewFormClickListener for Dagger's MembersInjector
 * contract. The constructor, or the equivalent create factory, stores one Provider per field.
 * injectMembers then asks each Provider for a value and assigns it through the matching static
 * method. Those static methods write the package-private fields directly, which is why this class
 * must live in the same package as the listener.
 */
package com.lanbedex.citizenframeworklib.forms;

import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitizenNewFormClickListener_MembersInjector
        implements MembersInjector<CitizenNewFormClickListener> {
  /**
   * Each Provider is kept rather than a ready value, so a fresh get happens on every injectMembers
   * call and the returned object depends on that Provider's scope.
   */
  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public CitizenNewFormClickListener_MembersInjector(
      Provider<CitizenSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<CitizenNewFormClickListener> create(
      Provider<CitizenSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new CitizenNewFormClickListener_MembersInjector(
        sharedPreferencesProvider,
        serverRequestUtilProvider,
        fileCacheUtilProvider,
        analyticsTrackerProvider);
  }

  /**
   * This is called from the listener's constructor through citizenComponent.inject. Fields are set
   * in declaration order, each with exactly one Provider.get call.
   */
  @Override
  public void injectMembers(CitizenNewFormClickListener instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Each static setter assigns a single field without touching any Provider, so a caller can set
   * one dependency on its own.
   */
  public static void injectSharedPreferences(
      CitizenNewFormClickListener instance, CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerRequestUtil(
      CitizenNewFormClickListener instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectFileCacheUtil(
      CitizenNewFormClickListener instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectAnalyticsTracker(
      CitizenNewFormClickListener instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
