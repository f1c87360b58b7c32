/*
 * Fills the injectable fields of a SubmittedFormDetailsActivity from four providers, as a dagger
 * MembersInjector. Each injectMembers call takes one value from every provider. It hands the
 * logout helper to the BaseSelfServiceActivity injector and sets the data access field and both
 * preference fields through its own static methods. The two CitizenSharedPreferences fields come
 * from two separate providers, so whether they hold the same object depends on what those
 * providers return.
 */
package com.lanbedex.citizenframeworklib.applications;

import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmittedFormDetailsActivity_MembersInjector implements MembersInjector<SubmittedFormDetailsActivity> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  private final Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider;

  public SubmittedFormDetailsActivity_MembersInjector(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider,
      Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.citizenSharedPreferencesProvider = citizenSharedPreferencesProvider;
  }

  public static MembersInjector<SubmittedFormDetailsActivity> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider,
      Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider) {
    return new SubmittedFormDetailsActivity_MembersInjector(logoutRequestUtilProvider, citizenDataAccessProvider, sharedPreferencesProvider, citizenSharedPreferencesProvider);
  }

  /**
   * Calls get() on every provider each time it runs, so a provider that builds new objects gives
   * each injected activity its own copies.
   */
  @Override
  public void injectMembers(SubmittedFormDetailsActivity instance) {
    BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    // sharedPreferences is filled before citizenSharedPreferences, each from its own provider.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCitizenSharedPreferences(instance, citizenSharedPreferencesProvider.get());
  }

  /**
   * Each static injector writes one field directly, so that field must be visible from this
   * package; the method can be called without an injector instance.
   */
  public static void injectCitizenDataAccess(SubmittedFormDetailsActivity instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }

  public static void injectSharedPreferences(SubmittedFormDetailsActivity instance,
      CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectCitizenSharedPreferences(SubmittedFormDetailsActivity instance,
      CitizenSharedPreferences citizenSharedPreferences) {
    instance.citizenSharedPreferences = citizenSharedPreferences;
  }
}
