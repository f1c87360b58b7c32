/*
 * Fills the injected fields of a CasesListFragment from four providers. The constructor and create
 * only store the providers. injectMembers later asks each provider for a value and writes it:
 * first the analytics tracker through the base fragment's injector, then the data access and case
 * menu resolver through BaseCasesListFragment's injector, and last this class's own preferences
 * field. Each provider is asked again on every injectMembers call, so whether instances are shared
 * depends on that provider's scope.
 */
package com.lanbedex.citizenframeworklib.cases;

import com.lanbedex.citizenframeworklib.base.BaseDMFragment_MembersInjector;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CasesListFragment_MembersInjector implements MembersInjector<CasesListFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  private final Provider<CaseMenuResolver> caseMenuResolverProvider;

  private final Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider;

  public CasesListFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CaseMenuResolver> caseMenuResolverProvider,
      Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.caseMenuResolverProvider = caseMenuResolverProvider;
    this.citizenSharedPreferencesProvider = citizenSharedPreferencesProvider;
  }

  public static MembersInjector<CasesListFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CaseMenuResolver> caseMenuResolverProvider,
      Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider) {
    return new CasesListFragment_MembersInjector(
        analyticsTrackerProvider,
        citizenDataAccessProvider,
        caseMenuResolverProvider,
        citizenSharedPreferencesProvider);
  }

  /**
   * Fields are set from the top superclass down to this subclass, following the class hierarchy.
   * Each field is written by a static helper, so injectors for related classes can reuse the same
   * helpers.
   */
  @Override
  public void injectMembers(CasesListFragment instance) {
    BaseDMFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    BaseCasesListFragment_MembersInjector.injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    BaseCasesListFragment_MembersInjector.injectCaseMenuResolver(instance, caseMenuResolverProvider.get());
    injectCitizenSharedPreferences(instance, citizenSharedPreferencesProvider.get());
  }

  /**
   * Writes the package-visible field directly, which is why the field in CasesListFragment cannot
   * be private.
   */
  public static void injectCitizenSharedPreferences(CasesListFragment instance,
      CitizenSharedPreferences citizenSharedPreferences) {
    instance.citizenSharedPreferences = citizenSharedPreferences;
  }
}
