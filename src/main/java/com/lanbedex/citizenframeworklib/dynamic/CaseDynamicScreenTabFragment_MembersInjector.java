/*
 * Fills the injected fields of CaseDynamicScreenTabFragment from four providers. injectMembers
 * first sets the inherited LanbedexSharedPreferences through the base fragment's injector, then
 * sets this class's three fields. The fragment's own sharedPreferences field holds a
 * CitizenSharedPreferences, so a second provider, sharedPreferencesProvider2, feeds it; the two
 * share a name but not a type.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseDynamicScreenTabFragment_MembersInjector implements MembersInjector<CaseDynamicScreenTabFragment> {
  /**
   * Feeds the base class's preferences field, not the fragment's own sharedPreferences.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  /**
   * Feeds the fragment's CitizenSharedPreferences field, which is separate from the base class's
   * preferences.
   */
  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider2;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public CaseDynamicScreenTabFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider2,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.sharedPreferencesProvider2 = sharedPreferencesProvider2;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<CaseDynamicScreenTabFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider2,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new CaseDynamicScreenTabFragment_MembersInjector(sharedPreferencesProvider, citizenDataAccessProvider, sharedPreferencesProvider2, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(CaseDynamicScreenTabFragment instance) {
    // The base class field is set first, then the subclass fields. Each provider's get is called
    // once per injectMembers call.
    BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider2.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectCitizenDataAccess(CaseDynamicScreenTabFragment instance,
      CitizenDataAccess citizenDataAccess) {
    // The fragment's fields have no access modifier, so these setters work only because this class
    // is in the same package.
    instance.citizenDataAccess = citizenDataAccess;
  }

  public static void injectSharedPreferences(CaseDynamicScreenTabFragment instance,
      CitizenSharedPreferences sharedPreferences) {
    // Overload for the subclass field; the base field is set by the base fragment's injector under
    // the same name.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsTracker(CaseDynamicScreenTabFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
