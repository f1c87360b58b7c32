/*
 * Dagger MembersInjector for ConnectAccountFormViewModel. injectMembers pulls a
 * CitizenServerRequestUtil and a CitizenSharedPreferences from their providers and assigns them
 * straight into the view model's fields, in that order. The static inject methods allow each field
 * to be set alone.
 */
package com.lanbedex.citizenframeworklib.connectaccount;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectAccountFormViewModel_MembersInjector implements MembersInjector<ConnectAccountFormViewModel> {
  // Each provider is asked for a value on every injectMembers call; how the value is reused
  // depends on the binding's scope.
  private final Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider;

  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  public ConnectAccountFormViewModel_MembersInjector(
      Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    this.citizenServerRequestUtilProvider = citizenServerRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ConnectAccountFormViewModel> create(
      Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider,
      Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    return new ConnectAccountFormViewModel_MembersInjector(citizenServerRequestUtilProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ConnectAccountFormViewModel instance) {
    // Injection only writes the fields and calls nothing on the view model.
    injectCitizenServerRequestUtil(instance, citizenServerRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  // The assignment is direct, so the view model's fields must be non-private and reachable from
  // this package.
  public static void injectCitizenServerRequestUtil(ConnectAccountFormViewModel instance,
      CitizenServerRequestUtil citizenServerRequestUtil) {
    instance.citizenServerRequestUtil = citizenServerRequestUtil;
  }

  public static void injectSharedPreferences(ConnectAccountFormViewModel instance,
      CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
