/*
 * Fills the @Inject fields of the person search results activity from six Dagger providers.
 * injectMembers first passes values to the injectors of the base activity classes for the fields
 * they declare, then sets the activity's own file cache and shared preferences fields through the
 * static helpers below. Each provider's get() is called once per injectMembers call.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonSearchResultsActivity_MembersInjector implements MembersInjector<PersonSearchResultsActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseMenuUtil> menuUtilProvider;

  /**
   * These two providers feed the activity's own fields, separately from the providers of the same
   * types used for the inherited fields.
   */
  private final Provider<BaseFileCacheUtil> searchFileCacheUtilProvider;

  private final Provider<LanbedexSharedPreferences> searchSharedPreferencesProvider;

  public PersonSearchResultsActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseMenuUtil> menuUtilProvider,
      Provider<BaseFileCacheUtil> searchFileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> searchSharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.menuUtilProvider = menuUtilProvider;
    this.searchFileCacheUtilProvider = searchFileCacheUtilProvider;
    this.searchSharedPreferencesProvider = searchSharedPreferencesProvider;
  }

  /**
   * Takes the same six providers in the same order as the constructor; two pairs share a type, so
   * swapping one pair would still compile but would send each value to the wrong field.
   */
  public static MembersInjector<PersonSearchResultsActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseMenuUtil> menuUtilProvider,
      Provider<BaseFileCacheUtil> searchFileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> searchSharedPreferencesProvider) {
    return new PersonSearchResultsActivity_MembersInjector(
        sharedPreferencesProvider,
        logoutRequestUtilProvider,
        fileCacheUtilProvider,
        menuUtilProvider,
        searchFileCacheUtilProvider,
        searchSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(PersonSearchResultsActivity instance) {
    // Base class fields are set first, from the top of the hierarchy down, and the activity's own
    // fields last.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    BaseMasterDetailActivity_MembersInjector.injectMenuUtil(instance, menuUtilProvider.get());
    injectFileCacheUtil(instance, searchFileCacheUtilProvider.get());
    injectSharedPreferences(instance, searchSharedPreferencesProvider.get());
  }

  /**
   * Writes the field directly, which compiles only because the activity declares it without an
   * access modifier in this same package.
   */
  public static void injectFileCacheUtil(
      PersonSearchResultsActivity instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectSharedPreferences(
      PersonSearchResultsActivity instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
