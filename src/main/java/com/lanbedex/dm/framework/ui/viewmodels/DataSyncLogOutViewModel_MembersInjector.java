/*
 * Dagger members injector for DataSyncLogOutViewModel; it sets the logoutRequestUtil field from a
 * provider and fetches a value on every injectMembers call.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataSyncLogOutViewModel_MembersInjector implements MembersInjector<DataSyncLogOutViewModel> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  public DataSyncLogOutViewModel_MembersInjector(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
  }

  public static MembersInjector<DataSyncLogOutViewModel> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    return new DataSyncLogOutViewModel_MembersInjector(logoutRequestUtilProvider);
  }

  @Override
  public void injectMembers(DataSyncLogOutViewModel instance) {
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
  }

  /**
   * Direct assignment means the field must be non-private and visible in this package; a value can
   * also be passed in without a provider.
   */
  public static void injectLogoutRequestUtil(DataSyncLogOutViewModel instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    instance.logoutRequestUtil = logoutRequestUtil;
  }
}
