/*
 * Dagger MembersInjector that fills the @Inject fields of ClientRelationshipTabFragment from four
 * Providers. The constructor and create only store the providers. Each injectMembers call asks
 * every provider for a value: it first sets the superclass's shared preferences through
 * BaseDetailTabListFragment_MembersInjector, then this class's shared preferences, server request
 * utility and analytics tracker. Each static inject method sets exactly one field and can be
 * called on its own.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientRelationshipTabFragment_MembersInjector implements
        MembersInjector<ClientRelationshipTabFragment> {
  /**
   * Feeds the field set through BaseDetailTabListFragment_MembersInjector, kept apart from
   * sharedPreferencesProvider, which feeds this class's own field.
   */
  private final Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ClientRelationshipTabFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<ClientRelationshipTabFragment> create(
      Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ClientRelationshipTabFragment_MembersInjector(
        baseSharedPreferencesProvider,
        sharedPreferencesProvider,
        serverRequestUtilProvider,
        analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(ClientRelationshipTabFragment instance) {
    // Superclass fields are set before this class's fields, and each provider's get() is called
    // once per injection.
    BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, baseSharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Assigns the field directly; this works because the field has package access and this class is
   * in the same package.
   */
  public static void injectSharedPreferences(ClientRelationshipTabFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerRequestUtil(ClientRelationshipTabFragment instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectAnalyticsTracker(ClientRelationshipTabFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
