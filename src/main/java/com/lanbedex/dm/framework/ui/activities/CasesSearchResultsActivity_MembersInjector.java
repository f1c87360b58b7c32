/*
 * Injects all seven fields of CasesSearchResultsActivity by calling the static setters of each
 * class in its hierarchy. BaseActivity's three fields are filled first, then
 * BaseMasterDetailActivity's menuUtil, then this activity's own three. Two separate
 * BaseFileCacheUtil providers exist. fileCacheUtilProvider feeds the field set by
 * BaseActivity_MembersInjector. searchFileCacheUtilProvider feeds the fileCacheUtil field declared
 * in CasesSearchResultsActivity. Each injectMembers call asks every provider for a value.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FragmentUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CasesSearchResultsActivity_MembersInjector implements MembersInjector<CasesSearchResultsActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  /**
   * Feeds BaseActivity's cache field, not the subclass's own fileCacheUtil.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseMenuUtil> menuUtilProvider;

  /**
   * Same type as fileCacheUtilProvider but a separate provider, so the two cache fields can hold
   * different objects.
   */
  private final Provider<BaseFileCacheUtil> searchFileCacheUtilProvider;

  private final Provider<FragmentUtil> fragmentUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  /**
   * The constructor takes the providers in the same order as the fields; create passes them
   * straight through in that order.
   */
  public CasesSearchResultsActivity_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<BaseMenuUtil> menuUtilProvider, Provider<BaseFileCacheUtil> searchFileCacheUtilProvider, Provider<FragmentUtil> fragmentUtilProvider, Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.menuUtilProvider = menuUtilProvider;
    this.searchFileCacheUtilProvider = searchFileCacheUtilProvider;
    this.fragmentUtilProvider = fragmentUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
  }

  /**
   * Static factory equal to the constructor; the order of the seven arguments must match the
   * constructor's.
   */
  public static MembersInjector<CasesSearchResultsActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseMenuUtil> menuUtilProvider,
      Provider<BaseFileCacheUtil> searchFileCacheUtilProvider,
      Provider<FragmentUtil> fragmentUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    return new CasesSearchResultsActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, menuUtilProvider, searchFileCacheUtilProvider, fragmentUtilProvider, uploadHandlerGroupProvider);
  }

  @Override
  public void injectMembers(CasesSearchResultsActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // Reuses the superclass injector's static setter, so menuUtil is set the same way as for a
    // plain BaseMasterDetailActivity.
    BaseMasterDetailActivity_MembersInjector.injectMenuUtil(instance, menuUtilProvider.get());
    // Calls this class's injectFileCacheUtil, which shares its name with the
    // BaseActivity_MembersInjector call two lines up; the unqualified call here targets the
    // subclass field.
    injectFileCacheUtil(instance, searchFileCacheUtilProvider.get());
    injectFragmentUtil(instance, fragmentUtilProvider.get());
    // The three subclass setters run after the inherited ones; each writes a distinct field, so
    // swapping them changes nothing.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
  }

  /**
   * Writes the fileCacheUtil declared in CasesSearchResultsActivity, which getBaseFileCacheUtil
   * returns; the field must be visible from this package.
   */
  public static void injectFileCacheUtil(CasesSearchResultsActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  /**
   * Sets the FragmentUtil that onCreate uses to build the result list fragment on first creation.
   */
  public static void injectFragmentUtil(CasesSearchResultsActivity instance,
      FragmentUtil fragmentUtil) {
    instance.fragmentUtil = fragmentUtil;
  }

  /**
   * Sets the upload group that the photo receiver passes to Case.uploadImage.
   */
  public static void injectUploadHandlerGroup(CasesSearchResultsActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }
}
