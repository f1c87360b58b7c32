/*
 * Fills the three injected fields of HTTPAsyncTask: analytics tracker, shared preferences and
 * server-unavailable handler. injectMembers calls get() once on each provider, in a fixed order,
 * every time it runs. The static inject methods assign a single field directly and can be used on
 * their own. They write package-visible fields, so this class must stay in HTTPAsyncTask's
 * package.
 */
package com.lanbedex.dm.framework.networking;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HTTPAsyncTask_MembersInjector implements MembersInjector<HTTPAsyncTask> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<ServerUnavailableHandler> serverUnavailableHandlerProvider;

  public HTTPAsyncTask_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<ServerUnavailableHandler> serverUnavailableHandlerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverUnavailableHandlerProvider = serverUnavailableHandlerProvider;
  }

  /**
   * This is a factory equivalent to the constructor; the providers are stored and not called until
   * injectMembers runs.
   */
  public static MembersInjector<HTTPAsyncTask> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<ServerUnavailableHandler> serverUnavailableHandlerProvider) {
    return new HTTPAsyncTask_MembersInjector(analyticsTrackerProvider, sharedPreferencesProvider, serverUnavailableHandlerProvider);
  }

  @Override
  public void injectMembers(HTTPAsyncTask instance) {
    // Each provider is asked for a value at injection time, so whatever scoping the provider
    // applies decides whether tasks share instances.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerUnavailableHandler(instance, serverUnavailableHandlerProvider.get());
  }

  public static void injectAnalyticsTracker(HTTPAsyncTask instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectSharedPreferences(HTTPAsyncTask instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerUnavailableHandler(HTTPAsyncTask instance,
      ServerUnavailableHandler serverUnavailableHandler) {
    instance.serverUnavailableHandler = serverUnavailableHandler;
  }
}
