/*
 * Dagger members injector that fills FormsFragment's @Inject fields from providers. injectMembers
 * first sets the tracker declared in the base fragment through BaseDMFragment_MembersInjector,
 * then this class's four fields. There are two AnalyticsTracker providers because both the base
 * fragment and FormsFragment declare a tracker field. The static inject methods write fields
 * directly, so those fields must stay non-private in FormsFragment.
 */
package com.lanbedex.citizenframeworklib.forms;

import com.lanbedex.citizenframeworklib.base.BaseDMFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormsFragment_MembersInjector implements MembersInjector<FormsFragment> {
  /**
   * Supplies the base fragment's tracker field, not the one declared in FormsFragment.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  private final Provider<CitizenServerRequestUtil> serverRequestUtilProvider;

  /**
   * Supplies FormsFragment's own analyticsTracker field.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider2;

  public FormsFragment_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider,
      Provider<CitizenServerRequestUtil> serverRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider2) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.analyticsTrackerProvider2 = analyticsTrackerProvider2;
  }

  public static MembersInjector<FormsFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider,
      Provider<CitizenServerRequestUtil> serverRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider2) {
    return new FormsFragment_MembersInjector(analyticsTrackerProvider, citizenDataAccessProvider, sharedPreferencesProvider, serverRequestUtilProvider, analyticsTrackerProvider2);
  }

  @Override
  public void injectMembers(FormsFragment instance) {
    // Base-class fields are set before this class's own fields.
    BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    // Writes FormsFragment.analyticsTracker, the tracker the delete flow passes to
    // trackFormDeleted.
    injectAnalyticsTracker(instance, analyticsTrackerProvider2.get());
  }

  public static void injectCitizenDataAccess(FormsFragment instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }

  public static void injectSharedPreferences(FormsFragment instance,
      CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerRequestUtil(FormsFragment instance,
      CitizenServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectAnalyticsTracker(FormsFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
