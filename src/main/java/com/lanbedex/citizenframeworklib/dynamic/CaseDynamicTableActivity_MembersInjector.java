/*
 * Fills the injected fields of a CaseDynamicTableActivity from five Dagger providers. The
 * constructor or the static create factory only stores the providers. injectMembers then asks each
 * provider for a value at injection time, not at construction. It hands those values to the
 * injector helpers of BaseActivity, then FormOverlayActivity, then this class, so superclass
 * fields are set before the activity's own data access field.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.FormOverlayActivity_MembersInjector;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseDynamicTableActivity_MembersInjector implements MembersInjector<CaseDynamicTableActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Feeds the file cache field declared at the FormOverlayActivity level, which is kept apart from
   * the BaseActivity file cache filled from fileCacheUtilProvider.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  private final Provider<CitizenDataAccess> dataAccessUtilProvider;

  public CaseDynamicTableActivity_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<CitizenDataAccess> dataAccessUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
    this.dataAccessUtilProvider = dataAccessUtilProvider;
  }

  public static MembersInjector<CaseDynamicTableActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<CitizenDataAccess> dataAccessUtilProvider) {
    return new CaseDynamicTableActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, fileCacheUtilProvider2, dataAccessUtilProvider);
  }

  @Override
  public void injectMembers(CaseDynamicTableActivity instance) {
    // Each get() is called once per injection, and superclass fields come first, in BaseActivity
    // then FormOverlayActivity order.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    FormOverlayActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
    injectDataAccessUtil(instance, dataAccessUtilProvider.get());
  }

  /**
   * Static, so it can set the package-visible dataAccessUtil field directly; a null instance makes
   * the assignment throw NullPointerException.
   */
  public static void injectDataAccessUtil(
      CaseDynamicTableActivity instance, CitizenDataAccess dataAccessUtil) {
    instance.dataAccessUtil = dataAccessUtil;
  }
}
