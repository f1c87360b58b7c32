/*
 * Fills the two @Inject fields of AddressUploadHandler from Dagger providers. The constructor, or
 * create, stores one provider per field; injectMembers then asks each provider for a value and
 * passes it to a static setter that assigns the field directly.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressUploadHandler_MembersInjector implements MembersInjector<AddressUploadHandler> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public AddressUploadHandler_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider, Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<AddressUploadHandler> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider, Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new AddressUploadHandler_MembersInjector(serverRequestUtilProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AddressUploadHandler instance) {
    // The providers are queried on every injection, in this order, so whether the handler gets a
    // shared or a fresh object depends on each provider.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * These setters can assign the package-private fields only because this class is in the
   * handler's package.
   */
  public static void injectServerRequestUtil(AddressUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectSharedPreferences(AddressUploadHandler instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
