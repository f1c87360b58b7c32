/*
 * Dagger members injector for UserDynamicListViewModel that assigns its shared-preferences and
 * server-request-utility fields. The constructor and create() only store the two providers.
 * injectMembers resolves each provider and delegates to a static setter, so the view model must
 * already be constructed, and its fields are unusable until this runs.
 */
package com.lanbedex.dm.framework.dynamic;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDynamicListViewModel_MembersInjector implements MembersInjector<UserDynamicListViewModel> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public UserDynamicListViewModel_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<UserDynamicListViewModel> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new UserDynamicListViewModel_MembersInjector(sharedPreferencesProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(UserDynamicListViewModel instance) {
    // Preferences are assigned before the request utility. Any view-model code that reads either
    // field must run after injectMembers returns, since neither field is set by this injector
    // before then.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectSharedPreferences(UserDynamicListViewModel instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerRequestUtil(UserDynamicListViewModel instance,
      BaseServerRequestUtil serverRequestUtil) {
    // A direct write with no check, so calling this alone updates only this field and leaves the
    // preferences field as it was.
    instance.serverRequestUtil = serverRequestUtil;
  }
}
