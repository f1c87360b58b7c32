/*
 * Populates a PersonCaseDetailsActivity's injected fields from five Dagger providers captured by
 * the constructor. injectMembers first delegates the three shared BaseActivity fields to
 * BaseActivity_MembersInjector. It then sets the activity's own file cache and fragment utility
 * through this class's static helpers. Each provider is queried once per injection, so repeated
 * calls may hand out new or shared objects depending on the bindings.
 */
package com.lanbedex.dm.framework.casesummaries;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FragmentUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonCaseDetailsActivity_MembersInjector implements MembersInjector<PersonCaseDetailsActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * A second BaseFileCacheUtil binding, distinct from fileCacheUtilProvider, used for the field
   * PersonCaseDetailsActivity declares itself.
   */
  private final Provider<BaseFileCacheUtil> activityFileCacheUtilProvider;

  private final Provider<FragmentUtil> fragmentUtilProvider;

  public PersonCaseDetailsActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> activityFileCacheUtilProvider,
      Provider<FragmentUtil> fragmentUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.activityFileCacheUtilProvider = activityFileCacheUtilProvider;
    this.fragmentUtilProvider = fragmentUtilProvider;
  }

  /**
   * Same wiring as the constructor. The two BaseFileCacheUtil providers must stay in this order,
   * because swapping them compiles silently.
   */
  public static MembersInjector<PersonCaseDetailsActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> activityFileCacheUtilProvider,
      Provider<FragmentUtil> fragmentUtilProvider) {
    return new PersonCaseDetailsActivity_MembersInjector(
        sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, activityFileCacheUtilProvider, fragmentUtilProvider);
  }

  @Override
  public void injectMembers(PersonCaseDetailsActivity instance) {
    // Base-class fields are injected before the subclass fields below.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // This sets PersonCaseDetailsActivity.fileCacheUtil, not the BaseActivity field of the same
    // name set just above, using the second provider.
    injectFileCacheUtil(instance, activityFileCacheUtilProvider.get());
    injectFragmentUtil(instance, fragmentUtilProvider.get());
  }

  /**
   * Direct assignment with no null check, exposed statically so one field can be set without the
   * full injector.
   */
  public static void injectFileCacheUtil(PersonCaseDetailsActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  /**
   * Overwrites fragmentUtil with the given value, null included.
   */
  public static void injectFragmentUtil(PersonCaseDetailsActivity instance,
      FragmentUtil fragmentUtil) {
    instance.fragmentUtil = fragmentUtil;
  }
}
